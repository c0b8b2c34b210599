/*
 * Posts a reminder notification each time this broadcast arrives while the "STARTSERVICE" flag in
 * the "Nature_Notifications_Cal_check" preferences reads true, which is its default. onReceive
 * picks one of five localized texts at random and pairs it with the drawable at the same position.
 * It then builds collapsed and expanded custom layouts, and tapping either opens Splash with a
 * "Notification" extra. The pick is held in the instance fields chosenText and chosenImage and in
 * the static NOTIFICATION_NAME, which the later steps read. When the flag reads false, no
 * notification is posted and the flag is set back to true, so the next broadcast posts one.
 */
package com.teldevan.ai.facedance.photo.animator.notificationService;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.teldevan.ai.facedance.photo.animator.R;
import com.teldevan.ai.facedance.photo.animator.activities.Splash;
import com.teldevan.ai.facedance.photo.animator.data.LocaleHelper;

import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

public class AboutAppReminderBroadcast extends BroadcastReceiver {

    public static int number = (int) System.currentTimeMillis();
    public static int NOTIFICATION_ID = 0;
    /**
     * Computed once when the class loads by keeping the low 32 bits of the clock, so it may be
     * negative. The notify call below reuses it as the id, so while the process lives each new
     * reminder replaces the one before.
     */
    public static int num = (int) System.currentTimeMillis();
    /**
     * Static and public, so the tag from the last loop pass in onReceive stays readable after the
     * method returns and across broadcasts.
     */
    public static String NOTIFICATION_NAME = "";
    public static String FROMNOTIFICATION = "NOTIFICATON";

    private int i;
    private String chosenText;
    private SharedPreferences sharedPreferences;
    int chosenImage;
    private Context mContex;
    private Context localizedContext;

    @SuppressLint("RemoteViewLayout")
    @Override
    public void onReceive(final Context context, Intent intent) {
        SharedPreferences reminderPrefs = context.getSharedPreferences("Nature_Notifications_Cal_check", Context.MODE_PRIVATE);
        // A missing key reads as true, so a fresh install posts on the first broadcast; nothing in
        // this receiver writes false.
        boolean firstRun = reminderPrefs.getBoolean("STARTSERVICE", true);
        if (firstRun) {

            // Only the message texts and the "click to open" label come from this wrapped context;
            // the title and the layout inflation use the plain context.
            Context localizedContext = LocaleHelper.onAttach(context); // Wrap with desired locale context

            // Entry n of this array pairs with entry n of notificationImages; both arrays must
            // keep the same length and order.
            String[] notificationTexts = new String[]{
                    localizedContext.getString(R.string.notification_1), // Use desired locale context
                    localizedContext.getString(R.string.notification_2),
                    localizedContext.getString(R.string.notification_3),
                    localizedContext.getString(R.string.notification_4),
                    localizedContext.getString(R.string.notification_5),
            };

            Integer[] notificationImages = new Integer[]{
                    R.drawable.notification_image_1,
                    R.drawable.notification_image_2,
                    R.drawable.notification_image_3,
                    R.drawable.notification_image_4,
                    R.drawable.notification_image_5,
            };

            System.out.println(Arrays.toString(notificationTexts));

            List<String> list = Arrays.asList(notificationTexts);
            List<Integer> imageArray = Arrays.asList(notificationImages);
            int listSize = list.size();
            int imageSize = imageArray.size();
            System.out.println("Shuffled array...");
            // Each pass overwrites chosenText, chosenImage and NOTIFICATION_NAME, so what is shown
            // comes from the last pass.
            for (i = 0; i < 5; i++) {
                int index = new Random().nextInt(listSize);
                int imageIndex = new Random().nextInt(imageSize);
                // The image always follows the chosen text
                switch (index) {
                    case 0:
                        NOTIFICATION_NAME = "NOTIFY_ILLUST";
                        System.out.println(imageArray);
                        System.out.println(NOTIFICATION_NAME);
                        // Copying the text index keeps the picture matched to the text; imageIndex
                        // may only exceed the image list if the two lists differ in size.
                        imageIndex = index;
                        break;
                    case 1:
                        NOTIFICATION_NAME = "NOTIFY_3DCART";
                        System.out.println(imageArray);
                        System.out.println(NOTIFICATION_NAME);
                        imageIndex = index;
                        break;
                    case 2:
                        NOTIFICATION_NAME = "NOTIFY_COMIC";
                        System.out.println(imageArray);
                        System.out.println(NOTIFICATION_NAME);
                        imageIndex = index;
                        break;
                    case 3:
                        NOTIFICATION_NAME = "NOTIFY_ARCANE";
                        System.out.println(imageArray);
                        System.out.println(NOTIFICATION_NAME);
                        imageIndex = index;
                        break;
                    case 4:
                        NOTIFICATION_NAME = "NOTIFY_PIXER";
                        System.out.println(imageArray);
                        System.out.println(NOTIFICATION_NAME);
                        imageIndex = index;
                        break;
                    case 5:
                        NOTIFICATION_NAME = "NOTIFY_CARICATURE";
                        System.out.println(imageArray);
                        System.out.println(index);
                        System.out.println(NOTIFICATION_NAME);
                        System.out.println("rd");
                        imageIndex = index;
                        break;
                    case 6:
                        NOTIFICATION_NAME = "NOTIFY_CARICATURE";
                        System.out.println(imageArray);
                        System.out.println(index);
                        System.out.println(NOTIFICATION_NAME);
                        System.out.println("dr");
                        imageIndex = index;
                        break;
                    case 7:
                        NOTIFICATION_NAME = "NOTIFY_CARICATURE";
                        System.out.println(imageArray);
                        System.out.println(index);
                        System.out.println(NOTIFICATION_NAME);
                        System.out.println("rr");
                        imageIndex = index;
                        break;

                }
                // Example: index 3 sets NOTIFICATION_NAME to "NOTIFY_ARCANE" and imageIndex to 3,
                // so the fourth text is shown with notification_image_4.
                chosenText = list.get(index);
                System.out.println(chosenText);
                chosenImage = imageArray.get(imageIndex);
            }

            Intent splashIntent = new Intent(context, Splash.class);
            splashIntent.putExtra("Notification", "NotificationDetails");
            // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent and refreshes its
            // extras, and FLAG_IMMUTABLE is required when targeting Android 12 or later.
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, splashIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

            // The collapsed layout gets the text and the label but no picture; only the expanded
            // layout and the large icon show the chosen image.
            RemoteViews collapsedView = new RemoteViews(context.getPackageName(), R.layout.notification_collapse);
            collapsedView.setTextViewText(R.id.n_date_txt, chosenText);
            collapsedView.setTextViewText(R.id.click_to_open, localizedContext.getString(R.string.click_to_open)); // Use desired locale context


            RemoteViews expandedView = new RemoteViews(context.getPackageName(), R.layout.full_notification);
            expandedView.setTextViewText(R.id.disscription, chosenText);
            expandedView.setTextViewText(R.id.click_to_open, localizedContext.getString(R.string.click_to_open)); // Use desired locale context
            expandedView.setImageViewResource(R.id.notify_image, chosenImage);


            // On Android 8 and later the notification appears only if a channel with the id "My
            // Notification" exists, and this method does not create one.
            NotificationCompat.Builder builder = new NotificationCompat
                    .Builder(context, "My Notification")
                    .setContentTitle(context.getResources().getString(R.string.app_name))
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setCustomContentView(collapsedView)
                    .setCustomBigContentView(expandedView)
                    .setCustomBigContentView(expandedView)
                    .setCustomContentView(collapsedView)
                    .setColor(context.getResources().getColor(R.color.white))
                    .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), chosenImage))
                    .setAutoCancel(true)
                    .setContentIntent(pendingIntent);

            NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);
            // On Android 13 and later this shows nothing unless the notification permission has
            // been granted.
            notificationManagerCompat.notify(num, builder.build());
            try {
                // Holds onReceive for one second after posting; an interrupt only prints the stack
                // trace, and the method then returns.
                TimeUnit.MILLISECONDS.sleep(1000);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

        } else {
            // Setting the flag back to true means a false value suppresses exactly one broadcast;
            // apply writes in the background.
            SharedPreferences sharedPreferences = context.getSharedPreferences("Nature_Notifications_Cal_check", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putBoolean("STARTSERVICE", true);
            editor.apply();
        }
    }


}
