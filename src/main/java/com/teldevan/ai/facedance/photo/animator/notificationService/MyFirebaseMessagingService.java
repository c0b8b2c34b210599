/*
 * Turns push notification bodies into analytics events and screen changes. onMessageReceived
 * queues each body and submits a drain task to a single-thread executor; each drained body is
 * matched, in a further task, against fixed phrases that pick an analytics event and a handler.
 * Success handlers take the id after the last colon, store it with setId and, using shared state
 * in CommonMethods, RemoteConfigValues and Processing.processingInstace, open PremiumCat or
 * Result. When a screen switch runs, it starts the new activity if Processing.processingInstace is
 * set, finishes that instance and then sends a local broadcast.
 */
package com.teldevan.ai.facedance.photo.animator.notificationService;

import android.app.ActivityManager;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.teldevan.ai.facedance.photo.animator.R;
import com.teldevan.ai.facedance.photo.animator.activities.PremiumCat;
import com.teldevan.ai.facedance.photo.animator.activities.Processing;
import com.teldevan.ai.facedance.photo.animator.activities.Result;
import com.teldevan.ai.facedance.photo.animator.customclasses.FirebaseLogEvents;
import com.teldevan.ai.facedance.photo.animator.customclasses.ShowPremiumScreenCountManeger;
import com.teldevan.ai.facedance.photo.animator.methods.ApiRequestCallback;
import com.teldevan.ai.facedance.photo.animator.methods.CommonMethods;
import com.teldevan.ai.facedance.photo.animator.methods.RemoteConfigValues;

import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The queue and the executor belong to each service instance, so the first-in, first-out handling
 * of bodies described below holds within one instance. Handlers run off the main thread and act
 * through startActivity, finish(), the CommonMethods singleton, analytics logging and local
 * broadcasts.
 */
public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static ApiRequestCallback callback;

    // Queue to handle incoming notifications
    private final ConcurrentLinkedQueue<String> notificationQueue = new ConcurrentLinkedQueue<>();

    // Executor to process queue in a single thread for orderly execution
    private final ExecutorService executorService = Executors.newSingleThreadExecutor();

    /**
     * Handles only messages whose notification payload has a non-null body; a message without a
     * notification part queues nothing and sets no flag. The method returns as soon as the work is
     * submitted, so any screen switch happens later on the executor thread.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        if (remoteMessage.getNotification() != null && remoteMessage.getNotification().getBody() != null) {
            // The whole body is both the routing key and the source of the id: handleNotification
            // searches it for fixed phrases, and the success handlers read the id from the text
            // after its last colon.
            String messageFromFirebase = remoteMessage.getNotification().getBody();

            // Add notification to queue
            notificationQueue.add(messageFromFirebase);

            // Process the queue in order
            processQueue();

            // Set right after the drain task is submitted, not after it runs, so the flag can read
            // true while the body is still waiting on the executor. The null check lets a message
            // arrive before the singleton exists without failing here.
            if (CommonMethods.getInstance() != null) {
                CommonMethods.getInstance().setNotificationReceived(true);
            }
        }

        remoteMessage.getData();
    }

    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        // Unlike the calls in onMessageReceived, this one does not test getInstance() for null, so
        // the singleton must already exist when a new token arrives.
        CommonMethods.getInstance().setFcmToken(token);
    }

    // Process the queue of notifications
    private void processQueue() {
        // Each call submits its own drain task, even if an earlier one is still queued. With one
        // worker thread the tasks run one after another, so a later task may find the queue
        // already emptied. Example: bodies A and B arrive back to back; the first drain task can
        // poll both, and the second then polls nothing.
        executorService.submit(() -> {
            while (!notificationQueue.isEmpty()) {
                String message = notificationQueue.poll();
                // poll() returns null on an empty queue; this test keeps a null body from reaching
                // handleNotification, where the later split would throw.
                if (message != null) {
                    Log.d("message", "processQueue: " + message);
                    // This does not match the body yet: handleNotification submits another task,
                    // which the single worker thread runs only after this loop ends. Bodies polled
                    // in one pass are therefore matched afterwards in the same order. The service
                    // itself is passed as the Context used for analytics logging.
                    handleNotification(message, this);
                }
            }
        });
    }

    // Handle notification messages

    private void handleNotification(String messageFromFirebase, Context context) {
        // Logged before matching, so the raw body appears in the log even when it falls through to
        // the generic failure branch.
        Log.d("messgeFromFirebase", "handleNotification: " + messageFromFirebase);
        // Matching and the handler call run in their own task; since the executor has one thread,
        // handlers for two bodies never overlap and run in the order the bodies were queued.
        executorService.submit(() -> {
            String[] firstPartSplit = messageFromFirebase.split(":");
            firstPartSplit[firstPartSplit.length - 1].trim();

            // Phrases are tested top to bottom and the first String.contains match wins. Matching
            // is case-sensitive and exact, so a body such as 'the fd is failed' matches nothing
            // and takes the final else. Each branch logs its event before the handler runs, so the
            // event is recorded even when the handler opens no screen.
            if (messageFromFirebase.contains("The fd is completed successfully !!")) {
                FirebaseLogEvents.logEvent(context, "notification_received_successful");
                handleFaceDanceProcessing(messageFromFirebase);
            } else if (messageFromFirebase.contains("The fd is Failed")) {
                // Failure and face-problem bodies carry no id to extract; handleOtherCases
                // receives only a short label, which it forwards as the otherCase extra on Result.
                FirebaseLogEvents.logEvent(context, "notification_received_failed");
                handleOtherCases("Failed");
            } else if (messageFromFirebase.contains("Face Not Found In The Input Image")) {
                FirebaseLogEvents.logEvent(context, "notification_received_face_not_found");
                handleOtherCases("Face Not Found");

            } else if (messageFromFirebase.contains("face is not clear in input image")) {
                FirebaseLogEvents.logEvent(context, "notification_received_face_not_clear");
                handleOtherCases("Face is Not Clear");
            } else if (messageFromFirebase.contains("more faces in input image")) {
                FirebaseLogEvents.logEvent(context, "notification_received_more_faces");
                handleOtherCases("More faces in image");
            } else if (messageFromFirebase.contains("The Image Contains Inappropriate Content")) {
                FirebaseLogEvents.logEvent(context, "notification_received_inappropriate_content");
                // Inappropriate content gets its own handler because Result is given a separate
                // Inappropriate='true' flag instead of an otherCase label.
                handleInappropriate();
            } else if (messageFromFirebase.contains("The st is completed successfully !!")) {
                // 'The st is' never occurs inside 'The std is', since the character after 'st'
                // differs, so this test does not shadow the sticker phrases checked after it.
                FirebaseLogEvents.logEvent(context, "notification_received_successful_lipsync");
                handleLipSyncProcessing(messageFromFirebase);
            } else if (messageFromFirebase.contains("The st is Failed !!")) {
                FirebaseLogEvents.logEvent(context, "notification_received_failed_lipsync");
                handleOtherCases("Failed");
            } else if (messageFromFirebase.contains("The std is completed successfully !!")) {
                FirebaseLogEvents.logEvent(context, "notification_received_successful_lipsync");
                handleStickerProcessing(messageFromFirebase);
            } else if (messageFromFirebase.contains("The std is Failed !!")) {
                FirebaseLogEvents.logEvent(context, "notification_received_failed_sticker");
                handleOtherCases("Failed");
            } else if (messageFromFirebase.contains("The video processing is completed successfully !!")) {
                FirebaseLogEvents.logEvent(context, "notification_videoswap_received_successful");
                handleVideoSwapProcessing(messageFromFirebase);
            } else {
                // Any body that matches none of the phrases, including an empty one, is logged and
                // routed to the generic failure path instead of being dropped.
                FirebaseLogEvents.logEvent(context, "notification_received_failed");
                handleOtherCases("Failed");
            }
        });
    }


    // Check if the app is in the foreground: decided by the first foreground process found
    private boolean isAppInForeground() {
        // The running-process list is read from ActivityManager on every call; nothing is cached,
        // so each call reflects the process state at that moment.
        ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        // A null process list is treated the same as the app being in the background.
        if (appProcesses == null) {
            return false;
        }
        final String packageName = getPackageName();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                // Only the first IMPORTANCE_FOREGROUND entry is examined, and its name must equal
                // the package name exactly; a process named with a suffix, such as the package
                // name followed by ':worker', returns false and later entries are never looked at.
                return appProcess.processName.equals(packageName);
            }
        }
        // Reached when no listed process has foreground importance.
        return false;
    }

    // Service lifecycle methods
    @Override
    public void onCreate() {
        // The base class is initialised before the foreground check runs.
        super.onCreate();

        // The foreground test runs once per service creation; on false, stopSelf() requests that
        // this instance stop. Bodies already queued or submitted are not drained or cancelled
        // here.
        if (!isAppInForeground()) {
            stopSelf();
        }
    }

    /**
     * Routes a face dance success through three layers: the premium gate, then isEnableIap(), then
     * isProcessesingActivityOpened() and isFromTutorial(). Gated routes with purchases enabled
     * open PremiumCat when the processing screen is open or the result came from the tutorial.
     * Other routes open Result, except tutorial-origin results, which open PremiumCat with
     * from='splash'. Every route that opens a screen stores the extracted id with setId first.
     */
    private void handleFaceDanceProcessing(String messageFromFirebase) {

        // Read once per call and not changed by this method, so every test below sees the same
        // count.
        int visitCount = ShowPremiumScreenCountManeger.getVisitCount(MyFirebaseMessagingService.this);
        // With an interval of 3, visit counts 0, 3, 6 take the premium route and 1, 2, 4, 5 fall
        // to the final else; a negative visit count, or a missing remote config or an interval of
        // zero or less (which also keeps the modulo from dividing by zero), always falls to the
        // final else, so the result is still shown.
        if (CommonMethods.getInstance() != null && !CommonMethods.getInstance().isPremiumUser() && visitCount >= 0 &&
                RemoteConfigValues.getOurRemote() != null && RemoteConfigValues.getOurRemote().getGoPremiumCountBeforeResult() > 0 &&
                visitCount % RemoteConfigValues.getOurRemote().getGoPremiumCountBeforeResult() == 0) {


            // The outer condition has already made getOurRemote() non-null; here isEnableIap()
            // alone decides between the PremiumCat routes below and the else further down.
            if (RemoteConfigValues.getOurRemote() != null
                    && RemoteConfigValues.getOurRemote().isEnableIap()) {

                // When the processing screen is open this branch wins, so the later
                // isFromTutorial() branches here are reached only with that screen closed.
                if (CommonMethods.getInstance() != null && CommonMethods.getInstance().isProcessesingActivityOpened()) {
                    // Example: 'The fd is completed successfully !! : 42ab' splits into two parts,
                    // and the last, ' 42ab', trims to '42ab'. A body with no colon yields the
                    // whole body trimmed, and since split drops trailing empty strings, a body
                    // ending in ':' yields the text before that colon.
                    String[] firstPartSplit = messageFromFirebase.split(":");
                    String notificationId = firstPartSplit[firstPartSplit.length - 1].trim();

                    // incrementCount() runs on gated routes that find the processing screen open,
                    // both here and in the purchase-disabled Result route below; the tutorial
                    // routes and the ungated routes never call it.
                    CommonMethods.getInstance().incrementCount();
                    // The id is stored on the singleton through setId and also sent as the
                    // resultImageId extra.
                    CommonMethods.getInstance().setId(notificationId);

                    // Flags travel as strings: Inappropriate and other set to 'false' mark a
                    // normal result. Within this handler, only this processing-screen route adds
                    // isFrom, enablePremiumFlowAndChoofseAction, feature and from='result'; the
                    // tutorial routes send from='splash' and none of the others.
                    Intent intent = new Intent(MyFirebaseMessagingService.this, PremiumCat.class);
                    intent.putExtra("Inappropriate", "false");
                    intent.putExtra("other", "false");
                    intent.putExtra("resultImageId", notificationId);
                    intent.putExtra("isFrom", "MsgServices");
                    intent.putExtra("enablePremiumFlowAndChoofseAction", "MsgServices");
                    intent.putExtra("fromOption", "videoSwap");
                    intent.putExtra("feature", "premium");
                    intent.putExtra("from", "result");

                    // FLAG_ACTIVITY_NEW_TASK is required because the context is a Service, not an
                    // Activity; starting an activity from a non-activity context without it throws
                    // an AndroidRuntimeException.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The options bundle carries the slide_in_right enter and slide_out_left exit
                    // animations for this transition.
                    ActivityOptions options =
                            ActivityOptions.makeCustomAnimation(this, R.anim.slide_in_right, R.anim.slide_out_left);
                    // The start depends only on the static Processing.processingInstace: when it
                    // is null no screen opens, although setId and incrementCount above have
                    // already run and the broadcast below is still sent.
                    if (Processing.processingInstace != null && Processing.processingInstace instanceof Processing) {
                        startActivity(intent, options.toBundle());
                    }
                    // finish() follows startActivity, so the next screen is requested before the
                    // processing activity closes; both calls run on the executor thread.
                    if (Processing.processingInstace != null) {
                        Processing.processingInstace.finish();
                    }

                    // The broadcast carries no extras; only its action string matters, and
                    // LocalBroadcastManager delivers it only to receivers registered in this
                    // process for that exact action. It is sent whether or not an activity was
                    // started above.
                    String bActivity = "com.teldevan.faceswap.ai.art.avatar.generator.activities.Processing";
                    Intent intentProcessing = new Intent(bActivity);
                    LocalBroadcastManager.getInstance(MyFirebaseMessagingService.this).sendBroadcast(intentProcessing);

                } else if (CommonMethods.getInstance().isFromTutorial()) {
                    // Reached only when the processing screen was not open at the first test. A
                    // tutorial-origin result goes to PremiumCat with from='splash' and, unlike the
                    // route above, without incrementCount().
                    String[] firstPartSplit = messageFromFirebase.split(":");
                    String notificationId = firstPartSplit[firstPartSplit.length - 1].trim();
                    CommonMethods.getInstance().setId(notificationId);

                    Intent intent = new Intent(MyFirebaseMessagingService.this, PremiumCat.class);
                    intent.putExtra("Inappropriate", "false");
                    intent.putExtra("other", "false");
                    intent.putExtra("resultImageId", notificationId);
                    intent.putExtra("fromOption", "videoSwap");
                    intent.putExtra("from", "splash");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ActivityOptions options =
                            ActivityOptions.makeCustomAnimation(this, R.anim.slide_in_right, R.anim.slide_out_left);
                    // isProcessesingActivityOpened() and Processing.processingInstace are separate
                    // state; this route is entered with the first false, yet the launch still
                    // depends only on the second.
                    if (Processing.processingInstace != null && Processing.processingInstace instanceof Processing) {
                        startActivity(intent, options.toBundle());
                    }
                    if (Processing.processingInstace != null) {
                        Processing.processingInstace.finish();
                    }

                    String bActivity = "com.teldevan.faceswap.ai.art.avatar.generator.activities.Processing";
                    Intent intentProcessing = new Intent(bActivity);
                    LocalBroadcastManager.getInstance(MyFirebaseMessagingService.this).sendBroadcast(intentProcessing);
                } else if (CommonMethods.getInstance() != null && CommonMethods.getInstance().isProcessesingActivityOpened() && !CommonMethods.getInstance().isFromTutorial()) {
                    String[] firstPartSplit = messageFromFirebase.split(":");
                    String notificationId = firstPartSplit[firstPartSplit.length - 1].trim();
                    CommonMethods.getInstance().incrementCount();
                    CommonMethods.getInstance().setId(notificationId);

                    Intent intent = new Intent(MyFirebaseMessagingService.this, Result.class);
                    intent.putExtra("Inappropriate", "false");
                    intent.putExtra("other", "false");
                    intent.putExtra("resultImageId", notificationId);
                    intent.putExtra("fromOption", "videoSwap");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ActivityOptions options =
                            ActivityOptions.makeCustomAnimation(this, R.anim.slide_in_right, R.anim.slide_out_left);
                    if (Processing.processingInstace != null && Processing.processingInstace instanceof Processing) {
                        startActivity(intent, options.toBundle());
                    }
                    if (Processing.processingInstace != null) {
                        Processing.processingInstace.finish();
                    }

                    String bActivity = "com.teldevan.faceswap.ai.art.avatar.generator.activities.Processing";
                    Intent intentProcessing = new Intent(bActivity);
                    LocalBroadcastManager.getInstance(MyFirebaseMessagingService.this).sendBroadcast(intentProcessing);
                }

            } else {
                // This if and the one after it are independent; when isFromTutorial() is false and
                // the processing screen is open, only the second runs, and when isFromTutorial() is
                // true the second is skipped by its !isFromTutorial() test.
                if (CommonMethods.getInstance().isFromTutorial()) {
                    String[] firstPartSplit = messageFromFirebase.split(":");
                    String notificationId = firstPartSplit[firstPartSplit.length - 1].trim();
                    CommonMethods.getInstance().setId(notificationId);

                    // Same PremiumCat intent as the purchase-enabled tutorial route, so a
                    // tutorial-origin result reaches PremiumCat whether or not isEnableIap() is
                    // set.
                    Intent intent = new Intent(MyFirebaseMessagingService.this, PremiumCat.class);
                    intent.putExtra("Inappropriate", "false");
                    intent.putExtra("other", "false");
                    intent.putExtra("resultImageId", notificationId);
                    intent.putExtra("fromOption", "videoSwap");
                    intent.putExtra("from", "splash");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ActivityOptions options =
                            ActivityOptions.makeCustomAnimation(this, R.anim.slide_in_right, R.anim.slide_out_left);
                    if (Processing.processingInstace != null && Processing.processingInstace instanceof Processing) {
                        startActivity(intent, options.toBundle());
                    }
                    if (Processing.processingInstace != null) {
                        Processing.processingInstace.finish();
                    }

                    String bActivity = "com.teldevan.faceswap.ai.art.avatar.generator.activities.Processing";
                    Intent intentProcessing = new Intent(bActivity);
                    LocalBroadcastManager.getInstance(MyFirebaseMessagingService.this).sendBroadcast(intentProcessing);
                }
                if (CommonMethods.getInstance() != null && CommonMethods.getInstance().isProcessesingActivityOpened() && !CommonMethods.getInstance().isFromTutorial()) {
                    String[] firstPartSplit = messageFromFirebase.split(":");
                    String notificationId = firstPartSplit[firstPartSplit.length - 1].trim();
                    // With purchases disabled the gated result goes straight to Result, yet
                    // incrementCount() still runs because the gate passed.
                    CommonMethods.getInstance().incrementCount();
                    CommonMethods.getInstance().setId(notificationId);

                    Intent intent = new Intent(MyFirebaseMessagingService.this, Result.class);
                    intent.putExtra("Inappropriate", "false");
                    intent.putExtra("other", "false");
                    intent.putExtra("resultImageId", notificationId);
                    intent.putExtra("fromOption", "videoSwap");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ActivityOptions options =
                            ActivityOptions.makeCustomAnimation(this, R.anim.slide_in_right, R.anim.slide_out_left);
                    if (Processing.processingInstace != null && Processing.processingInstace instanceof Processing) {
                        startActivity(intent, options.toBundle());
                    }
                    if (Processing.processingInstace != null) {
                        Processing.processingInstace.finish();
                    }

                    String bActivity = "com.teldevan.faceswap.ai.art.avatar.generator.activities.Processing";
                    Intent intentProcessing = new Intent(bActivity);
                    LocalBroadcastManager.getInstance(MyFirebaseMessagingService.this).sendBroadcast(intentProcessing);
                }

            }
        } else {
            // The two ifs below are independent, but their isFromTutorial() tests are opposite, so
            // at most one of them runs.
            if (CommonMethods.getInstance().isFromTutorial()) {
                String[] firstPartSplit = messageFromFirebase.split(":");
                String notificationId = firstPartSplit[firstPartSplit.length - 1].trim();
                // This else also covers premium users, so a tutorial-origin result opens
                // PremiumCat for them too; no counter is touched on this ungated route.
                CommonMethods.getInstance().setId(notificationId);

                Intent intent = new Intent(MyFirebaseMessagingService.this, PremiumCat.class);
                intent.putExtra("Inappropriate", "false");
                intent.putExtra("other", "false");
                intent.putExtra("resultImageId", notificationId);
                intent.putExtra("fromOption", "videoSwap");
                intent.putExtra("from", "splash");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ActivityOptions options =
                        ActivityOptions.makeCustomAnimation(this, R.anim.slide_in_right, R.anim.slide_out_left);
                if (Processing.processingInstace != null && Processing.processingInstace instanceof Processing) {
                    startActivity(intent, options.toBundle());
                }
                if (Processing.processingInstace != null) {
                    Processing.processingInstace.finish();
                }

                String bActivity = "com.teldevan.faceswap.ai.art.avatar.generator.activities.Processing";
                Intent intentProcessing = new Intent(bActivity);
                LocalBroadcastManager.getInstance(MyFirebaseMessagingService.this).sendBroadcast(intentProcessing);
            }
            if (CommonMethods.getInstance() != null && CommonMethods.getInstance().isProcessesingActivityOpened() && !CommonMethods.getInstance().isFromTutorial()) {
                // Ungated results take this route when the processing screen is open and the
                // result did not come from the tutorial; if neither this test nor the tutorial
                // test holds, nothing happens and setId is not called.
                String[] firstPartSplit = messageFromFirebase.split(":");
                String notificationId = firstPartSplit[firstPartSplit.length - 1].trim();
                CommonMethods.getInstance().setId(notificationId);

                // Result receives the id and the two 'false' flags; no otherCase extra is sent,
                // unlike the intents built in handleOtherCases.
                Intent intent = new Intent(MyFirebaseMessagingService.this, Result.class);
                intent.putExtra("Inappropriate", "false");
                intent.putExtra("other", "false");
                intent.putExtra("resultImageId", notificationId);
                intent.putExtra("fromOption", "videoSwap");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ActivityOptions options =
                        ActivityOptions.makeCustomAnimation(this, R.anim.slide_in_right, R.anim.slide_out_left);
                if (Processing.processingInstace != null && Processing.processingInstace instanceof Processing) {
                    startActivity(intent, options.toBundle());
                }
                if (Processing.processingInstace != null) {
                    Processing.processingInstace.finish();
                }

                String bActivity = "com.teldevan.faceswap.ai.art.avatar.generator.activities.Processing";
                Intent intentProcessing = new Intent(bActivity);
                LocalBroadcastManager.getInstance(MyFirebaseMessagingService.this).sendBroadcast(intentProcessing);
            }
        }
    }

    /**
     * Handles a video swap success with the same premium gate and route layout as
     * handleFaceDanceProcessing. The differences are incrementVideoswapCount() instead of
     * incrementCount() on the counted routes, and fromOption 'videoswap' in lower case, where the
     * face dance handler sends 'videoSwap'. Extra values are compared as case-sensitive strings,
     * so these are two different values.
     */
    private void handleVideoSwapProcessing(String messageFromFirebase) {

        // Example: with an interval of 4, visit counts 0 and 8 pass the gate (0 % 4 and 8 % 4 are
        // both 0), while 9 leaves a remainder of 1 and takes the final else.
        int visitCount = ShowPremiumScreenCountManeger.getVisitCount(MyFirebaseMessagingService.this);
        // A missing remote config or an interval of zero or less falls to the final else, so the
        // result is still shown.
        if (CommonMethods.getInstance() != null && !CommonMethods.getInstance().isPremiumUser() && visitCount >= 0 &&
                RemoteConfigValues.getOurRemote() != null && RemoteConfigValues.getOurRemote().getGoPremiumCountBeforeResult() > 0 &&
                visitCount % RemoteConfigValues.getOurRemote().getGoPremiumCountBeforeResult() == 0) {

            if (RemoteConfigValues.getOurRemote() != null
                    && RemoteConfigValues.getOurRemote().isEnableIap()) {

                // An open processing screen takes precedence over isFromTutorial() here too, so a
                // tutorial-origin result arriving while that screen is open gets this
                // from='result' PremiumCat route.
                if (CommonMethods.getInstance() != null && CommonMethods.getInstance().isProcessesingActivityOpened()) {
                    String[] firstPartSplit = messageFromFirebase.split(":");
                    String notificationId = firstPartSplit[firstPartSplit.length - 1].trim();

                    // Video swap results advance incrementVideoswapCount(), a counter separate
                    // from the incrementCount() used by the face dance, lip sync and sticker
                    // handlers.
                    CommonMethods.getInstance().incrementVideoswapCount();
                    CommonMethods.getInstance().setId(notificationId);

                    Intent intent = new Intent(MyFirebaseMessagingService.this, PremiumCat.class);
                    intent.putExtra("Inappropriate", "false");
                    intent.putExtra("other", "false");
                    intent.putExtra("resultImageId", notificationId);
                    intent.putExtra("isFrom", "MsgServices");
                    intent.putExtra("enablePremiumFlowAndChoofseAction", "MsgServices");
                    intent.putExtra("fromOption", "videoswap");
                    intent.putExtra("feature", "premium");
                    intent.putExtra("from", "result");

                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ActivityOptions options =
                            ActivityOptions.makeCustomAnimation(this, R.anim.slide_in_right, R.anim.slide_out_left);
                    if (Processing.processingInstace != null && Processing.processingInstace instanceof Processing) {
                        startActivity(intent, options.toBundle());
                    }
                    if (Processing.processingInstace != null) {
                        Processing.processingInstace.finish();
                    }

                    String bActivity = "com.teldevan.faceswap.ai.art.avatar.generator.activities.Processing";
                    Intent intentProcessing = new Intent(bActivity);
                    LocalBroadcastManager.getInstance(MyFirebaseMessagingService.this).sendBroadcast(intentProcessing);


                } else if (CommonMethods.getInstance().isFromTutorial()) {
                    // Only reached with the processing screen closed at the first test; no counter
                    // moves, and the PremiumCat launch still needs a tracked processingInstace.
                    String[] firstPartSplit = messageFromFirebase.split(":");
                    String notificationId = firstPartSplit[firstPartSplit.length - 1].trim();
                    CommonMethods.getInstance().setId(notificationId);

                    Intent intent = new Intent(MyFirebaseMessagingService.this, PremiumCat.class);
                    intent.putExtra("Inappropriate", "false");
                    intent.putExtra("other", "false");
                    intent.putExtra("resultImageId", notificationId);
                    intent.putExtra("fromOption", "videoswap");
                    intent.putExtra("from", "splash");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ActivityOptions options =
                            ActivityOptions.makeCustomAnimation(this, R.anim.slide_in_right, R.anim.slide_out_left);
                    if (Processing.processingInstace != null && Processing.processingInstace instanceof Processing) {
                        startActivity(intent, options.toBundle());
                    }
                    if (Processing.processingInstace != null) {
                        Processing.processingInstace.finish();
                    }

                    String bActivity = "com.teldevan.faceswap.ai.art.avatar.generator.activities.Processing";
                    Intent intentProcessing = new Intent(bActivity);
                    LocalBroadcastManager.getInstance(MyFirebaseMessagingService.this).sendBroadcast(intentProcessing);
                } else if (CommonMethods.getInstance() != null && CommonMethods.getInstance().isProcessesingActivityOpened() && !CommonMethods.getInstance().isFromTutorial()) {
                    String[] firstPartSplit = messageFromFirebase.split(":");
                    String notificationId = firstPartSplit[firstPartSplit.length - 1].trim();
                    CommonMethods.getInstance().incrementVideoswapCount();
                    CommonMethods.getInstance().setId(notificationId);

                    Intent intent = new Intent(MyFirebaseMessagingService.this, Result.class);
                    intent.putExtra("Inappropriate", "false");
                    intent.putExtra("other", "false");
                    intent.putExtra("resultImageId", notificationId);
                    intent.putExtra("fromOption", "videoswap");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ActivityOptions options =
                            ActivityOptions.makeCustomAnimation(this, R.anim.slide_in_right, R.anim.slide_out_left);
                    if (Processing.processingInstace != null && Processing.processingInstace instanceof Processing) {
                        startActivity(intent, options.toBundle());
                    }
                    if (Processing.processingInstace != null) {
                        Processing.processingInstace.finish();
                    }

                    String bActivity = "com.teldevan.faceswap.ai.art.avatar.generator.activities.Processing";
                    Intent intentProcessing = new Intent(bActivity);
                    LocalBroadcastManager.getInstance(MyFirebaseMessagingService.this).sendBroadcast(intentProcessing);

                }

            } else {
                // The two ifs below are independent, but their isFromTutorial() tests are opposite,
                // so at most one of them runs.
                if (CommonMethods.getInstance().isFromTutorial()) {
                    // Purchases disabled: a tutorial-origin result still opens PremiumCat with
                    // from='splash', matching the purchase-enabled tutorial route.
                    String[] firstPartSplit = messageFromFirebase.split(":");
                    String notificationId = firstPartSplit[firstPartSplit.length - 1].trim();
                    CommonMethods.getInstance().setId(notificationId);

                    Intent intent = new Intent(MyFirebaseMessagingService.this, PremiumCat.class);
                    intent.putExtra("Inappropriate", "false");
                    intent.putExtra("other", "false");
                    intent.putExtra("resultImageId", notificationId);
                    intent.putExtra("fromOption", "videoswap");
                    intent.putExtra("from", "splash");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ActivityOptions options =
                            ActivityOptions.makeCustomAnimation(this, R.anim.slide_in_right, R.anim.slide_out_left);
                    if (Processing.processingInstace != null && Processing.processingInstace instanceof Processing) {
                        startActivity(intent, options.toBundle());
                    }
                    if (Processing.processingInstace != null) {
                        Processing.processingInstace.finish();
                    }

                    String bActivity = "com.teldevan.faceswap.ai.art.avatar.generator.activities.Processing";
                    Intent intentProcessing = new Intent(bActivity);
                    LocalBroadcastManager.getInstance(MyFirebaseMessagingService.this).sendBroadcast(intentProcessing);
                }

                if (CommonMethods.getInstance() != null && CommonMethods.getInstance().isProcessesingActivityOpened() && !CommonMethods.getInstance().isFromTutorial()) {
                    String[] firstPartSplit = messageFromFirebase.split(":");
                    String notificationId = firstPartSplit[firstPartSplit.length - 1].trim();
                    // Counted although this route opens Result directly, because the premium gate
                    // passed even with purchases disabled.
                    CommonMethods.getInstance().incrementVideoswapCount();
                    CommonMethods.getInstance().setId(notificationId);

                    Intent intent = new Intent(MyFirebaseMessagingService.this, Result.class);
                    intent.putExtra("Inappropriate", "false");
                    intent.putExtra("other", "false");
                    intent.putExtra("resultImageId", notificationId);
                    intent.putExtra("fromOption", "videoswap");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ActivityOptions options =
                            ActivityOptions.makeCustomAnimation(this, R.anim.slide_in_right, R.anim.slide_out_left);
                    if (Processing.processingInstace != null && Processing.processingInstace instanceof Processing) {
                        startActivity(intent, options.toBundle());
                    }
                    if (Processing.processingInstace != null) {
                        Processing.processingInstace.finish();
                    }

                    String bActivity = "com.teldevan.faceswap.ai.art.avatar.generator.activities.Processing";
                    Intent intentProcessing = new Intent(bActivity);
                    LocalBroadcastManager.getInstance(MyFirebaseMessagingService.this).sendBroadcast(intentProcessing);
                }

            }
        } else {
            // The two ifs below are independent, but their isFromTutorial() tests are opposite, so
            // at most one of them runs.
            if (CommonMethods.getInstance().isFromTutorial()) {
                // Ungated route: reached by premium users, by visits off the interval, by a
                // negative count and when the remote config is missing; tutorial-origin results
                // still go to PremiumCat.
                String[] firstPartSplit = messageFromFirebase.split(":");
                String notificationId = firstPartSplit[firstPartSplit.length - 1].trim();
                CommonMethods.getInstance().setId(notificationId);

                Intent intent = new Intent(MyFirebaseMessagingService.this, PremiumCat.class);
                intent.putExtra("Inappropriate", "false");
                intent.putExtra("other", "false");
                intent.putExtra("resultImageId", notificationId);
                intent.putExtra("fromOption", "videoswap");
                intent.putExtra("from", "splash");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ActivityOptions options =
                        ActivityOptions.makeCustomAnimation(this, R.anim.slide_in_right, R.anim.slide_out_left);
                if (Processing.processingInstace != null && Processing.processingInstace instanceof Processing) {
                    startActivity(intent, options.toBundle());
                }
                if (Processing.processingInstace != null) {
                    Processing.processingInstace.finish();
                }

                String bActivity = "com.teldevan.faceswap.ai.art.avatar.generator.activities.Processing";
                Intent intentProcessing = new Intent(bActivity);
                LocalBroadcastManager.getInstance(MyFirebaseMessagingService.this).sendBroadcast(intentProcessing);
            }

            if (CommonMethods.getInstance() != null && CommonMethods.getInstance().isProcessesingActivityOpened() && !CommonMethods.getInstance().isFromTutorial()) {
                String[] firstPartSplit = messageFromFirebase.split(":");
                String notificationId = firstPartSplit[firstPartSplit.length - 1].trim();
                // No counter call on the ungated route; only setId records the id.
                CommonMethods.getInstance().setId(notificationId);

                Intent intent = new Intent(MyFirebaseMessagingService.this, Result.class);
                intent.putExtra("Inappropriate", "false");
                intent.putExtra("other", "false");
                intent.putExtra("resultImageId", notificationId);
                intent.putExtra("fromOption", "videoswap");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ActivityOptions options =
                        ActivityOptions.makeCustomAnimation(this, R.anim.slide_in_right, R.anim.slide_out_left);
                if (Processing.processingInstace != null && Processing.processingInstace instanceof Processing) {
                    startActivity(intent, options.toBundle());
                }
                if (Processing.processingInstace != null) {
                    Processing.processingInstace.finish();
                }

                String bActivity = "com.teldevan.faceswap.ai.art.avatar.generator.activities.Processing";
                Intent intentProcessing = new Intent(bActivity);
                LocalBroadcastManager.getInstance(MyFirebaseMessagingService.this).sendBroadcast(intentProcessing);
            }
        }
    }

    /**
     * Unlike the face dance and video swap handlers, this path never checks isFromTutorial();
     * without the processing screen open, no screen is started.
     */
    private void handleLipSyncProcessing(String messageFromFirebase) {


        // Example: a non-premium user at visit count 6 with an interval of 3 passes the gate; with
        // purchases enabled and the processing screen open, the result goes to PremiumCat and
        // incrementCount() runs.
        int visitCount = ShowPremiumScreenCountManeger.getVisitCount(MyFirebaseMessagingService.this);
        // A missing remote config or an interval of zero or less falls to the final else, so the
        // result is still shown.
        if (CommonMethods.getInstance() != null && !CommonMethods.getInstance().isPremiumUser() && visitCount >= 0 &&
                RemoteConfigValues.getOurRemote() != null && RemoteConfigValues.getOurRemote().getGoPremiumCountBeforeResult() > 0 &&
                visitCount % RemoteConfigValues.getOurRemote().getGoPremiumCountBeforeResult() == 0) {
            if (RemoteConfigValues.getOurRemote() != null
                    && RemoteConfigValues.getOurRemote().isEnableIap()) {

                if (CommonMethods.getInstance() != null && CommonMethods.getInstance().isProcessesingActivityOpened()) {
                    String[] firstPartSplit = messageFromFirebase.split(":");
                    String notificationId = firstPartSplit[firstPartSplit.length - 1].trim();
                    CommonMethods.getInstance().incrementCount();
                    CommonMethods.getInstance().setId(notificationId);

                    // Unlike the face dance and video swap PremiumCat routes, this intent sends no
                    // from extra; fromOption is 'faceDance'.
                    Intent intent = new Intent(MyFirebaseMessagingService.this, PremiumCat.class);
                    intent.putExtra("Inappropriate", "false");
                    intent.putExtra("other", "false");
                    intent.putExtra("resultImageId", notificationId);
                    intent.putExtra("isFrom", "MsgServices");
                    intent.putExtra("enablePremiumFlowAndChoofseAction", "MsgServices");
                    intent.putExtra("fromOption", "faceDance");
                    intent.putExtra("feature", "premium");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ActivityOptions options =
                            ActivityOptions.makeCustomAnimation(this, R.anim.slide_in_right, R.anim.slide_out_left);
                    if (Processing.processingInstace != null && Processing.processingInstace instanceof Processing) {
                        startActivity(intent, options.toBundle());
                    }
                    if (Processing.processingInstace != null) {
                        Processing.processingInstace.finish();
                    }

                    String bActivity = "com.teldevan.faceswap.ai.art.avatar.generator.activities.Processing";
                    Intent intentProcessing = new Intent(bActivity);
                    LocalBroadcastManager.getInstance(MyFirebaseMessagingService.this).sendBroadcast(intentProcessing);

                } else if (CommonMethods.getInstance() != null && CommonMethods.getInstance().isProcessesingActivityOpened()) {
                    String[] firstPartSplit = messageFromFirebase.split(":");
                    String notificationId = firstPartSplit[firstPartSplit.length - 1].trim();
                    CommonMethods.getInstance().incrementCount();
                    CommonMethods.getInstance().setId(notificationId);

                    Intent intent = new Intent(MyFirebaseMessagingService.this, Result.class);
                    intent.putExtra("Inappropriate", "false");
                    intent.putExtra("other", "false");
                    intent.putExtra("resultImageId", notificationId);
                    intent.putExtra("fromOption", "faceDance");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ActivityOptions options =
                            ActivityOptions.makeCustomAnimation(this, R.anim.slide_in_right, R.anim.slide_out_left);
                    if (Processing.processingInstace != null && Processing.processingInstace instanceof Processing) {
                        startActivity(intent, options.toBundle());
                    }
                    if (Processing.processingInstace != null) {
                        Processing.processingInstace.finish();
                    }

                    String bActivity = "com.teldevan.faceswap.ai.art.avatar.generator.activities.Processing";
                    Intent intentProcessing = new Intent(bActivity);
                    LocalBroadcastManager.getInstance(MyFirebaseMessagingService.this).sendBroadcast(intentProcessing);
                }

            } else if (CommonMethods.getInstance() != null && CommonMethods.getInstance().isProcessesingActivityOpened()) {
                // Gate passed with purchases disabled: the result opens directly and
                // incrementCount() still runs. With the processing screen closed, this handler
                // does nothing at all, not even setId.
                String[] firstPartSplit = messageFromFirebase.split(":");
                String notificationId = firstPartSplit[firstPartSplit.length - 1].trim();
                CommonMethods.getInstance().incrementCount();
                CommonMethods.getInstance().setId(notificationId);

                Intent intent = new Intent(MyFirebaseMessagingService.this, Result.class);
                intent.putExtra("Inappropriate", "false");
                intent.putExtra("other", "false");
                intent.putExtra("resultImageId", notificationId);
                intent.putExtra("fromOption", "faceDance");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ActivityOptions options =
                        ActivityOptions.makeCustomAnimation(this, R.anim.slide_in_right, R.anim.slide_out_left);
                if (Processing.processingInstace != null && Processing.processingInstace instanceof Processing) {
                    startActivity(intent, options.toBundle());
                }
                if (Processing.processingInstace != null) {
                    Processing.processingInstace.finish();
                }

                String bActivity = "com.teldevan.faceswap.ai.art.avatar.generator.activities.Processing";
                Intent intentProcessing = new Intent(bActivity);
                LocalBroadcastManager.getInstance(MyFirebaseMessagingService.this).sendBroadcast(intentProcessing);
            }
        } else if (CommonMethods.getInstance() != null && CommonMethods.getInstance().isProcessesingActivityOpened()) {
            // Ungated route: Result opens after setId but without a counter call; with the
            // processing screen closed the method returns without touching the singleton.
            String[] firstPartSplit = messageFromFirebase.split(":");
            String notificationId = firstPartSplit[firstPartSplit.length - 1].trim();
            CommonMethods.getInstance().setId(notificationId);

            Intent intent = new Intent(MyFirebaseMessagingService.this, Result.class);
            intent.putExtra("Inappropriate", "false");
            intent.putExtra("other", "false");
            intent.putExtra("resultImageId", notificationId);
            intent.putExtra("fromOption", "faceDance");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ActivityOptions options =
                    ActivityOptions.makeCustomAnimation(this, R.anim.slide_in_right, R.anim.slide_out_left);
            if (Processing.processingInstace != null && Processing.processingInstace instanceof Processing) {
                startActivity(intent, options.toBundle());
            }
            if (Processing.processingInstace != null) {
                Processing.processingInstace.finish();
            }

            String bActivity = "com.teldevan.faceswap.ai.art.avatar.generator.activities.Processing";
            Intent intentProcessing = new Intent(bActivity);
            LocalBroadcastManager.getInstance(MyFirebaseMessagingService.this).sendBroadcast(intentProcessing);
        }
    }

    /**
     * Handles a sticker success with the same branch shape and extras as handleLipSyncProcessing,
     * including fromOption 'faceDance' and the use of incrementCount(). Like lip sync it never
     * checks isFromTutorial(), and it opens nothing when the processing screen is not open.
     */
    private void handleStickerProcessing(String messageFromFirebase) {


        // Example: with an interval of 2, visit counts 0, 2 and 4 pass the gate and 1 and 3 do
        // not; a premium user never passes it, whatever the count.
        int visitCount = ShowPremiumScreenCountManeger.getVisitCount(MyFirebaseMessagingService.this);
        // A missing remote config or an interval of zero or less falls to the final else, so the
        // result is still shown.
        if (CommonMethods.getInstance() != null && !CommonMethods.getInstance().isPremiumUser() && visitCount >= 0 &&
                RemoteConfigValues.getOurRemote() != null && RemoteConfigValues.getOurRemote().getGoPremiumCountBeforeResult() > 0 &&
                visitCount % RemoteConfigValues.getOurRemote().getGoPremiumCountBeforeResult() == 0) {
            if (RemoteConfigValues.getOurRemote() != null
                    && RemoteConfigValues.getOurRemote().isEnableIap()) {

                // With the gate passed, purchases enabled and the processing screen open, the
                // sticker result goes to PremiumCat with the same extras as the lip sync route.
                if (CommonMethods.getInstance() != null && CommonMethods.getInstance().isProcessesingActivityOpened()) {
                    String[] firstPartSplit = messageFromFirebase.split(":");
                    String notificationId = firstPartSplit[firstPartSplit.length - 1].trim();
                    CommonMethods.getInstance().incrementCount();
                    CommonMethods.getInstance().setId(notificationId);

                    Intent intent = new Intent(MyFirebaseMessagingService.this, PremiumCat.class);
                    intent.putExtra("Inappropriate", "false");
                    intent.putExtra("other", "false");
                    intent.putExtra("resultImageId", notificationId);
                    intent.putExtra("isFrom", "MsgServices");
                    intent.putExtra("enablePremiumFlowAndChoofseAction", "MsgServices");
                    intent.putExtra("fromOption", "faceDance");
                    intent.putExtra("feature", "premium");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ActivityOptions options =
                            ActivityOptions.makeCustomAnimation(this, R.anim.slide_in_right, R.anim.slide_out_left);
                    if (Processing.processingInstace != null && Processing.processingInstace instanceof Processing) {
                        startActivity(intent, options.toBundle());
                    }
                    if (Processing.processingInstace != null) {
                        Processing.processingInstace.finish();
                    }

                    String bActivity = "com.teldevan.faceswap.ai.art.avatar.generator.activities.Processing";
                    Intent intentProcessing = new Intent(bActivity);
                    LocalBroadcastManager.getInstance(MyFirebaseMessagingService.this).sendBroadcast(intentProcessing);


                } else if (CommonMethods.getInstance() != null && CommonMethods.getInstance().isProcessesingActivityOpened()) {
                    String[] firstPartSplit = messageFromFirebase.split(":");
                    String notificationId = firstPartSplit[firstPartSplit.length - 1].trim();
                    CommonMethods.getInstance().incrementCount();
                    CommonMethods.getInstance().setId(notificationId);

                    Intent intent = new Intent(MyFirebaseMessagingService.this, Result.class);
                    intent.putExtra("Inappropriate", "false");
                    intent.putExtra("other", "false");
                    intent.putExtra("resultImageId", notificationId);
                    intent.putExtra("fromOption", "faceDance");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    ActivityOptions options =
                            ActivityOptions.makeCustomAnimation(this, R.anim.slide_in_right, R.anim.slide_out_left);
                    if (Processing.processingInstace != null && Processing.processingInstace instanceof Processing) {
                        startActivity(intent, options.toBundle());
                    }
                    if (Processing.processingInstace != null) {
                        Processing.processingInstace.finish();
                    }

                    String bActivity = "com.teldevan.faceswap.ai.art.avatar.generator.activities.Processing";
                    Intent intentProcessing = new Intent(bActivity);
                    LocalBroadcastManager.getInstance(MyFirebaseMessagingService.this).sendBroadcast(intentProcessing);
                }

            } else if (CommonMethods.getInstance() != null && CommonMethods.getInstance().isProcessesingActivityOpened()) {
                // Purchases disabled: the result is counted with incrementCount() and then opens
                // Result directly.
                String[] firstPartSplit = messageFromFirebase.split(":");
                String notificationId = firstPartSplit[firstPartSplit.length - 1].trim();
                CommonMethods.getInstance().incrementCount();
                CommonMethods.getInstance().setId(notificationId);

                Intent intent = new Intent(MyFirebaseMessagingService.this, Result.class);
                intent.putExtra("Inappropriate", "false");
                intent.putExtra("other", "false");
                intent.putExtra("resultImageId", notificationId);
                intent.putExtra("fromOption", "faceDance");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ActivityOptions options =
                        ActivityOptions.makeCustomAnimation(this, R.anim.slide_in_right, R.anim.slide_out_left);
                if (Processing.processingInstace != null && Processing.processingInstace instanceof Processing) {
                    startActivity(intent, options.toBundle());
                }
                if (Processing.processingInstace != null) {
                    Processing.processingInstace.finish();
                }

                String bActivity = "com.teldevan.faceswap.ai.art.avatar.generator.activities.Processing";
                Intent intentProcessing = new Intent(bActivity);
                LocalBroadcastManager.getInstance(MyFirebaseMessagingService.this).sendBroadcast(intentProcessing);
            }
        } else if (CommonMethods.getInstance() != null && CommonMethods.getInstance().isProcessesingActivityOpened()) {
            // Ungated sticker result: setId and Result only, with no counter; if the processing
            // screen is closed nothing runs.
            String[] firstPartSplit = messageFromFirebase.split(":");
            String notificationId = firstPartSplit[firstPartSplit.length - 1].trim();
            CommonMethods.getInstance().setId(notificationId);

            Intent intent = new Intent(MyFirebaseMessagingService.this, Result.class);
            intent.putExtra("Inappropriate", "false");
            intent.putExtra("other", "false");
            intent.putExtra("resultImageId", notificationId);
            intent.putExtra("fromOption", "faceDance");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ActivityOptions options =
                    ActivityOptions.makeCustomAnimation(this, R.anim.slide_in_right, R.anim.slide_out_left);
            if (Processing.processingInstace != null && Processing.processingInstace instanceof Processing) {
                startActivity(intent, options.toBundle());
            }
            if (Processing.processingInstace != null) {
                Processing.processingInstace.finish();
            }

            String bActivity = "com.teldevan.faceswap.ai.art.avatar.generator.activities.Processing";
            Intent intentProcessing = new Intent(bActivity);
            LocalBroadcastManager.getInstance(MyFirebaseMessagingService.this).sendBroadcast(intentProcessing);
        }
    }

    /**
     * Opens Result for each outcome that handleNotification routes here, with other='true' and the
     * label in otherCase, for example 'Face Not Found'. It has no premium gate and no setId, and
     * when the processing screen is not open it starts Result directly instead of doing nothing.
     */
    private void handleOtherCases(String message) {
        // With the processing screen open, the same start, finish and broadcast sequence as the
        // success handlers is used, so Result opens only if processingInstace is set.
        if (CommonMethods.getInstance() != null && CommonMethods.getInstance().isProcessesingActivityOpened()) {
            Intent intent = new Intent(MyFirebaseMessagingService.this, Result.class);
            intent.putExtra("other", "true");
            intent.putExtra("otherCase", message);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ActivityOptions options =
                    ActivityOptions.makeCustomAnimation(this, R.anim.slide_in_right, R.anim.slide_out_left);
            if (Processing.processingInstace != null && Processing.processingInstace instanceof Processing) {
                startActivity(intent, options.toBundle());
            }
            if (Processing.processingInstace != null) {
                Processing.processingInstace.finish();
            }

            String bActivity = "com.teldevan.faceswap.ai.art.avatar.generator.activities.Processing";
            Intent intentProcessing = new Intent(bActivity);
            LocalBroadcastManager.getInstance(MyFirebaseMessagingService.this).sendBroadcast(intentProcessing);
        } else {
            // Processing screen not open: Result starts unconditionally, and neither finish() nor
            // the broadcast is issued on this path.
            Intent intent = new Intent(MyFirebaseMessagingService.this, Result.class);
            intent.putExtra("other", "true");
            intent.putExtra("otherCase", message);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ActivityOptions options =
                    ActivityOptions.makeCustomAnimation(this, R.anim.slide_in_right, R.anim.slide_out_left);
            startActivity(intent, options.toBundle());
        }
    }

    /**
     * Same two paths as handleOtherCases, but the result is marked with Inappropriate='true' and
     * other='false', and no otherCase label is sent.
     */
    private void handleInappropriate() {
        if (CommonMethods.getInstance() != null && CommonMethods.getInstance().isProcessesingActivityOpened()) {
            Intent intent = new Intent(MyFirebaseMessagingService.this, Result.class);
            intent.putExtra("Inappropriate", "true");
            intent.putExtra("other", "false");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ActivityOptions options =
                    ActivityOptions.makeCustomAnimation(this, R.anim.slide_in_right, R.anim.slide_out_left);
            if (Processing.processingInstace != null && Processing.processingInstace instanceof Processing) {
                startActivity(intent, options.toBundle());
            }
            if (Processing.processingInstace != null) {
                Processing.processingInstace.finish();
            }

            String bActivity = "com.teldevan.faceswap.ai.art.avatar.generator.activities.Processing";
            Intent intentProcessing = new Intent(bActivity);
            LocalBroadcastManager.getInstance(MyFirebaseMessagingService.this).sendBroadcast(intentProcessing);
        } else {
            // Without the processing screen open, Result is started directly each time an
            // inappropriate-content body is matched.
            Intent intent = new Intent(MyFirebaseMessagingService.this, Result.class);
            intent.putExtra("Inappropriate", "true");
            intent.putExtra("other", "false");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ActivityOptions options =
                    ActivityOptions.makeCustomAnimation(this, R.anim.slide_in_right, R.anim.slide_out_left);
            startActivity(intent, options.toBundle());
        }
    }
}
