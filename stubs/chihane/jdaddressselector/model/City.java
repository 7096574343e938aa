// Stand-in for JDAddressSelector's model.City.
package chihane.jdaddressselector.model;

public class City {
    public int id;
    public int province_id;
    public String name;
}
