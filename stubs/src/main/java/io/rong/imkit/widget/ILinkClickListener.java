// Stand-in for RongCloud's IM SDK: told of a link clicked in a message; true when it handled it.
package io.rong.imkit.widget;

public interface ILinkClickListener {
    boolean onLinkClick(String link);
}
