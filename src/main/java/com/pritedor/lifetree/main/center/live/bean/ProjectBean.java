/*
 * Declares an empty serializable type that carries no fields or behaviour.
 */
package com.pritedor.lifetree.main.center.live.bean;

import java.io.Serializable;

public class ProjectBean implements Serializable {

}
