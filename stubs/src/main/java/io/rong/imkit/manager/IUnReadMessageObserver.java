// Stand-in for RongCloud's IM SDK: told the unread total of the observed conversation types.
package io.rong.imkit.manager;

public interface IUnReadMessageObserver {
    void onCountChanged(int count);
}
