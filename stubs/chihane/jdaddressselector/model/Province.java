// Stand-in for JDAddressSelector's model.Province.
package chihane.jdaddressselector.model;

public class Province {
    public int id;
    public String name;
}
