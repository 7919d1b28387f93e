// Stand-in for RongCloud's IM SDK: settings of a customer-service session (defaults: no tips, rating on leave).
package io.rong.imlib;

public class CustomServiceConfig {

    public enum CSEvaEntryPoint {
        EVA_LEAVE, EVA_EXTENSION, EVA_END
    }

    public enum CSQuitSuspendType {
        NONE, SUSPEND
    }

    public boolean isBlack;
    public boolean robotSessionNoEva;
    public boolean isDisableLocation;
    public boolean isReportResolveStatus;
    public int adminTipTime;
    public String adminTipWord;
    public int userTipTime;
    public String userTipWord;
    public String announceMsg;
    public String announceClickUrl;
    public CSEvaEntryPoint evaEntryPoint = CSEvaEntryPoint.EVA_LEAVE;
    public CSQuitSuspendType quitSuspendType = CSQuitSuspendType.NONE;
}
