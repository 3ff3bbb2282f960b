/*
 * Declares no fields, so an instance carries no data of its own.
 */
package com.network.name.bean;

import java.io.Serializable;

public class PushBean implements Serializable {
}
