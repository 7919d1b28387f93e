// Stand-in for RongCloud's IM SDK: a customer-service group offered for selection.
package io.rong.imlib.model;

public class CSGroupItem {
    private final String id;
    private final String name;

    public CSGroupItem(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
