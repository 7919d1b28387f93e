// Stand-in for TalkingData's TDAccount: the kinds of account a login or registration is counted under.
package com.tendcloud.tenddata;

public class TDAccount {
    public enum AccountType {
        REGISTERED
    }
}
