// Stand-in for the maker's repackaged RxPermissions helper (com.renrerio.thirdpartylib.rxpermissions2): one permission's answer.
package com.renrerio.thirdpartylib.rxpermissions2;

public class Permission {

    public final String name;
    public final boolean granted;

    public Permission(String name, boolean granted) {
        this.name = name;
        this.granted = granted;
    }
}
