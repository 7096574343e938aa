/*
 * Declares an empty serializable type with no fields or methods.
 */
package com.pritedor.lifetree.main.center.live.bean;

import java.io.Serializable;

public class CanSeeGroupBean implements Serializable{

}
