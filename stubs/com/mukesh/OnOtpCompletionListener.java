// Stand-in for the OtpView library (com.mukesh, not served): told the code once all boxes are filled.
package com.mukesh;

public interface OnOtpCompletionListener {
    void onOtpCompleted(String otp);
}
