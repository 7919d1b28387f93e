// Stand-in for RongCloud's IM SDK: a customer-service group offered for selection.
package io.rong.imlib.model;

public class CSGroupItem {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
