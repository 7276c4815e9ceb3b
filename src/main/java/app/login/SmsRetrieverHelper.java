/*
 * Listens for one SMS Retriever broadcast, pulls a six- or four-digit code from the message and
 * hands it to the listener at most once per session. startSmsRetriever clears the stored code and
 * delivery flag, registers a fresh receiver and schedules timeoutTask on the main-looper handler.
 * Either the receiver or the timeout later unregisters it through unregisterSmsReceiver. A code
 * that arrives while no listener is set waits in smsCode until setListener is called, and
 * codeDelivered, shared by all three paths, blocks a second delivery and silences the timeout once
 * a code was delivered.
 */
package app.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 短信验证码提醒帮助类
 */
public class SmsRetrieverHelper
{
    // 缓存的上下文
    public Context context;
    // 单例
    public static SmsRetrieverHelper instance;

    /**
     * Example: "482913" arrives while listener is null, so smsCode keeps it and codeDelivered
     * stays false. A later setListener call then gets onSmsCodeReceived("482913") once, and the
     * flag stops repeats. Passing null only clears the listener.
     */
    public void setListener(SmsListener listener)
    {
        this.listener = listener;
        if (listener == null)
            return;
        if (!TextUtils.isEmpty(smsCode) && !codeDelivered)
        {
            listener.onSmsCodeReceived(smsCode);
            codeDelivered = true;
        }
    }

    // 监听器
    public SmsListener listener;
    // 是否已经传递短信验证码
    public boolean codeDelivered = false;
    // 暂时保存的短信验证码
    public String smsCode;
    // 定时器
    public Handler handler;
    // 当前注册的广播接收器及其注册上下文
    private SmsBroadcastReceiver registeredReceiver;
    private Context registeredContext;

    /**
     * Does nothing when no receiver is held, so every path can call it. The
     * IllegalArgumentException for an already-unregistered receiver is swallowed, and both fields
     * are cleared either way.
     */
    private void unregisterSmsReceiver()
    {
        if (registeredReceiver != null)
        {
            try
            {
                registeredContext.unregisterReceiver(registeredReceiver);
            } catch (IllegalArgumentException e)
            {
                // 已被系统注销
            }
            registeredReceiver = null;
            registeredContext = null;
        }
    }

    // 超时任务
    public Runnable timeoutTask = new Runnable()
    {
        @Override
        public void run()
        {
            // onTimeout is skipped after a delivery, but it still fires when a broadcast came
            // without a matching code.
            unregisterSmsReceiver();
            if (listener != null && !codeDelivered)
            {
                listener.onTimeout();
            }
        }
    };

    public SmsRetrieverHelper(Context context)
    {
        this.context = context;
        // Bound to the main looper, so timeoutTask runs on the main thread.
        handler = new Handler(context.getMainLooper());
    }

    /**
     * Returns the first instance ever built; the context of any later call is ignored.
     */
    public static synchronized SmsRetrieverHelper getInstance(Context context)
    {
        if (instance == null)
        {
            instance = new SmsRetrieverHelper(context);
        }
        return instance;
    }

    /**
     * The flag is used only when the first instance is built here.
     */
    public static synchronized SmsRetrieverHelper getInstanceWithFlag(Context context, boolean initSmsRetrieverApi)
    {
        if (instance == null)
        {
            instance = new SmsRetrieverHelper(context, initSmsRetrieverApi);
        }
        return instance;
    }

    public SmsRetrieverHelper(Context context, boolean initSmsRetrieverApi)
    {
        handler = new Handler(context.getMainLooper());
    }

    public class SmsBroadcastReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive(Context context, Intent intent)
        {
            if (intent == null)
            {
                return;
            }

            // Unregistering before reading the extras means one broadcast ends the session even
            // when no code is found.
            if (SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction()))
            {
                unregisterSmsReceiver();
                Bundle extras = intent.getExtras();
                if (extras == null)
                {
                    return;
                }
                Status status = (Status) extras.get(SmsRetriever.EXTRA_STATUS);
                if (status == null)
                {
                    return;
                }
                // Statuses other than SUCCESS are ignored, which leaves the handler timeout to
                // report them.
                if (status.getStatusCode() == CommonStatusCodes.SUCCESS)
                {
                    String message = (String) extras.get(SmsRetriever.EXTRA_SMS_MESSAGE);

                    if (message != null)
                    {
                        // Example: "Code 4829 ABCDEFGHIJK" loses its last eleven characters
                        // everywhere they occur, leaving "Code 4829 ". No six-digit run is found,
                        // so the four-digit search yields "4829".
                        message = message.replace("[#]", "");
                        String phoneNum = message.substring(message.length() - 11);
                        message = message.replace(phoneNum, "");
                        // find returns the first run anywhere, so "12345678" yields "123456".
                        Pattern p = Pattern.compile("(|^)\\d{6}");
                        Matcher matcher = p.matcher(message);
                        if (matcher.find())
                        {
                            smsCode = matcher.group(0);
                            if (listener != null && !codeDelivered)
                            {
                                listener.onSmsCodeReceived(smsCode);
                                codeDelivered = true;
                            }
                        } else
                        {
                            p = Pattern.compile("(|^)\\d{4}");
                            matcher = p.matcher(message);
                            if (matcher.find())
                            {
                                smsCode = matcher.group(0);
                                if (listener != null && !codeDelivered)
                                {
                                    listener.onSmsCodeReceived(smsCode);
                                    codeDelivered = true;
                                }
                            }

                        }


                    }
                }
            }
        }
    }

    public void startSmsRetriever(Context context)
    {
        // Drops a receiver left from an earlier call and resets the code and flag so this session
        // can deliver again.
        unregisterSmsReceiver();
        SmsBroadcastReceiver receiver = new SmsBroadcastReceiver();
        smsCode = null;
        codeDelivered = false;
        // 注册广播监听器
        IntentFilter intentFilter = new IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION);
        intentFilter.setPriority(Integer.MAX_VALUE);
        // Only broadcasters holding SmsRetriever.SEND_PERMISSION can reach this receiver.
        context.registerReceiver(receiver, intentFilter, SmsRetriever.SEND_PERMISSION, null);
        registeredReceiver = receiver;
        registeredContext = context;

        // 设置超时回调
        handler.removeCallbacks(timeoutTask);
        // The timeout fires after the SMS Retriever's five-minute window; any earlier pending timeout is cancelled first.
        handler.postDelayed(timeoutTask, TimeUnit.MINUTES.toMillis(5));

    }

    public interface SmsListener
    {
        /**
         * Gets the four- or six-digit code at most once per session.
         */
        void onSmsCodeReceived(String smsCode);

        void onTimeout();
    }
}
