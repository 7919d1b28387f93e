// Stand-in for RongCloud's IM SDK: receives a page of history.
package io.rong.imkit.fragment;

public interface IHistoryDataResultCallback<T> {
    void onResult(T data);

    void onError();
}
