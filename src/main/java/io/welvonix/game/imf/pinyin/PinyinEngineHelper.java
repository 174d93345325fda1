/*
 * Binds the pinyin and T9 decoder services and hands each binder's interface to its consumer: the
 * pinyin one to decodingInfo.decoder, the T9 one to t9Engine.decoder. connect only starts both
 * bindings; those fields stay null until the asynchronous onServiceConnected callbacks run, so
 * decoding has to wait for them. disconnect unbinds both connection objects, which connect creates
 * only while the matching decoder is still null.
 */
package io.welvonix.game.imf.pinyin;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import io.welvonix.game.IPinyinDecoderService;
import io.welvonix.game.IPinyinT9DecoderService;
import io.welvonix.game.imf.KeyboardIME;

public class PinyinEngineHelper {

    public enum InputMode {
        PINYIN_T9,
        PINYIN_26
    }

    /**
     * 拼音输入service连接
     */
    private PinyinServiceConnection pinyinConnection;

    private KeyboardIME ime;

    /**
     * 拼音信息辅助类
     */
    private DecodingInfo decodingInfo;

    /**
     * t9输入法信息
     */
    private T9Engine t9Engine;

    /**
     * t9输入法service的连接
     */
    private T9ServiceConnection t9Connection;

    public PinyinEngineHelper(KeyboardIME ime, DecodingInfo decodingInfo, T9Engine t9Engine) {
        this.ime = ime;
        this.decodingInfo = decodingInfo;
        this.t9Engine = t9Engine;
    }

    public void connect() {
        bindServices();
    }

    private void bindServices() {
        bindPinyinService();
        bindT9Service();
    }

    /**
     * Returns true without binding when a decoder is already present; false only when bindService
     * refuses. The connection object is created once and reused.
     */
    private boolean bindPinyinService() {
        boolean result = true;
        if (decodingInfo.decoder == null) {
            Intent bindIntent = new Intent();
            bindIntent.setClass(ime, PinyinDecoderService.class);
            if (pinyinConnection == null) {
                pinyinConnection = new PinyinServiceConnection();
            }
            if (!ime.bindService(bindIntent, pinyinConnection,
                    Context.BIND_AUTO_CREATE)) {
                result = false;
            }
        }
        return result;
    }

    public void disconnect(){
        ime.unbindService(pinyinConnection);
        ime.unbindService(t9Connection);
    }

    /**
     * Same steps as bindPinyinService, for the T9 service and t9Engine.decoder.
     */
    private boolean bindT9Service() {
        boolean result = true;
        if (t9Engine.decoder == null) {
            Intent bindIntent = new Intent();
            bindIntent.setClass(ime, PinyinT9DecoderService.class);
            if (t9Connection == null) {
                t9Connection = new T9ServiceConnection();
            }
            if (!ime.bindService(bindIntent, t9Connection,
                    Context.BIND_AUTO_CREATE)) {
                result = false;
            }
        }
        return result;
    }

    public class T9ServiceConnection implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            t9Engine.decoder = IPinyinT9DecoderService.Stub
                    .asInterface(binder);
        }

        /**
         * Leaves t9Engine.decoder as it was, so a later bindT9Service sees it non-null and does
         * not rebind.
         */
        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    }


    public class PinyinServiceConnection implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            decodingInfo.decoder = IPinyinDecoderService.Stub
                    .asInterface(binder);
        }

        /**
         * Leaves decodingInfo.decoder as it was, so a later bindPinyinService sees it non-null and
         * does not rebind.
         */
        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    }
}
