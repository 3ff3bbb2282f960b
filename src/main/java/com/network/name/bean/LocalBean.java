/*
 * Serializable holder for a single String localId, null until assigned.
 */
package com.network.name.bean;

import java.io.Serializable;

public class LocalBean implements Serializable {

    public String localId;
}
