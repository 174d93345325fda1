// Stand-in for RongCloud IM's io.rong.imlib.IRongCallback, written from the app's calls; part of
// the local IM replacement in stubs/io/rong.
package io.rong.imlib;

import io.rong.imlib.model.Message;

public interface IRongCallback {
    interface ISendMessageCallback {
        /** The message is stored and about to be sent. */
        void onAttached(Message message);

        void onSuccess(Message message);

        void onError(Message message, RongIMClient.ErrorCode errorCode);
    }
}
