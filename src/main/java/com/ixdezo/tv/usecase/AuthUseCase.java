/*
 * Declares the authentication operations in coroutine continuation form: requesting a one-time
 * code, several login variants and a callback request. Each returns its result as Object through
 * the continuation. UseCaseDefaults lets callers omit the OTP channel, which is then passed on as
 * null.
 */
package com.ixdezo.tv.usecase;

import kotlin.coroutines.Continuation;

import com.ixdezo.android.domain.model.login.OtpChannelType;

public interface AuthUseCase {
    Object requestOtp(String phoneNumber, OtpChannelType otpChannelType, Continuation continuation);

    Object login(String login, String token, Continuation continuation);

    Object loginByContract(String login, String password, Continuation continuation);

    Object loginWithPin(String phoneNumber, String code, Continuation continuation);

    Object requestCallback(String phoneNumber, Continuation continuation);

    public abstract class UseCaseDefaults {
        /**
         * A non-null marker means a super call with defaults, which this helper rejects. Otherwise
         * it forwards to requestOtp on the given instance with the same phone number and
         * continuation.
         */
        public static Object requestOtp$default(AuthUseCase authUseCase, String phoneNumber, OtpChannelType otpChannelType, Continuation continuation, int mask, Object marker) {
            if (marker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: requestOtp");
            }
            // Bit 2 of the mask marks the channel argument as omitted.
            if ((mask & 2) != 0) {
                otpChannelType = null;
            }
            return authUseCase.requestOtp(phoneNumber, otpChannelType, continuation);
        }
    }
}
