/*
 * Callback reporting a permission request outcome through onSucceed or onFiled.
 */
package com.network.name.listeren;

public interface PermissionListener {

    void onSucceed();

    void onFiled();

}
