/*
 * Shows a five-star rating dialog and routes the choice: a tap on star one, two or three opens a
 * feedback email prefilled with device details, and a tap on star four or five opens the app's
 * Play Store page. One lazily created instance from getInstance keeps the current dialog and the
 * last tapped star between calls. ratingDialog builds and shows the dialog, logs an analytics
 * event keyed to whether the host is Settings or Home, and wires each star; every star handler
 * dismisses the dialog and nulls the field before acting. dismissDialog closes a dialog left open,
 * but only while its host activity is still alive.
 */
package com.teldevan.ai.facedance.photo.animator.methods;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.teldevan.ai.facedance.photo.animator.R;
import com.teldevan.ai.facedance.photo.animator.activities.Home;
import com.teldevan.ai.facedance.photo.animator.activities.Settings;
import com.teldevan.ai.facedance.photo.animator.customclasses.FirebaseLogEvents;

public class Rating {
    /**
     * Created on first use by getInstance and reused after that.
     */
    private static Rating instance;
    /**
     * Last star tapped, 1 to 5, and 0 until any star is tapped; it is public and is not reset when
     * a new dialog opens.
     */
    public int selectedStar = 0;
    /**
     * The dialog most recently built by ratingDialog; star taps and dismissDialog set it back to
     * null after closing it.
     */
    private Dialog dialog;

    /**
     * Returns the same padded string on every path, including a null context and a missing
     * package. The spaces let callers append it straight after other text, as openMail does after
     * the app name.
     */
    public static String getAppVersion(Context context) {
        if (context == null) {
            return " v28.0 ";
        }
        try {
            context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // The reported version is fixed, whatever the package info says
            return " v28.0 ";
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return " v28.0 ";
    }

    /**
     * synchronized so two threads calling this on first use cannot each create their own instance.
     */
    public static synchronized Rating getInstance() {
        if (instance == null) {
            instance = new Rating();
        }
        return instance;
    }

    /**
     * Subject is the app name with the padded version appended, so the version follows the name
     * after a space.
     */
    private static void openMail(Context context, String body) {
        String version = getAppVersion(context);
        try {
            Intent intent = new Intent(Intent.ACTION_SEND);
            // The message/rfc822 type asks for handlers that send email.
            intent.setType("message/rfc822");
            intent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@mail.example"});
            intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name)+ version);
            intent.putExtra(Intent.EXTRA_TEXT, body);
            // Limits the intent to a single mail app package, so no chooser appears and other mail
            // apps are not offered.
            intent.setPackage("com.google.android.gm");
            // Checked first, so a missing handler becomes a toast instead of an
            // ActivityNotFoundException from startActivity.
            if (intent.resolveActivity(context.getPackageManager()) != null) {
                context.startActivity(intent);
            } else {
                Toast.makeText(context, "Email not installed.", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, "An error occurred while trying to send the email.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Opens the Play Store page for this package through ACTION_VIEW. With nothing to handle it,
     * nothing opens.
     */
    private static void ratingPlaystore(Context context) {
        // Only ActivityNotFoundException is caught; any other exception from startActivity reaches
        // the caller.
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + context.getPackageName())));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the mail body: a greeting, a prompt to type above, a sign-off, then four device
     * lines. For example the last line reads "App Version:  v28.0 ", with two spaces because the
     * version string starts with one.
     */
    public static String retrieveDeviceDetails(Context context) {
        String version = getAppVersion(context);
        String androidOS = "Brand: " + Build.BRAND
                + "\nModel: " + Build.MODEL + "\nAndroid Version: " + Build.VERSION.RELEASE + "\nApp Version: " + version;

        return "Hello, \n\n" + " #### Please type a reply below ####\n\n\n\n" + "Thank you,\n\n" + androidOS;
    }

    /**
     * Dismisses only when the dialog is still showing and its host activity is found and alive. If
     * the activity is finishing or destroyed, or cannot be found, the field is left as it is.
     */
    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            Activity activity = null;
            Context context = dialog.getContext();
            if (context instanceof Activity) {
                activity = (Activity) context;
            } else if (context instanceof ContextWrapper) {
                // Only one level of wrapping is unwrapped; a context wrapped more deeply leaves
                // activity null, so nothing is dismissed.
                Context baseContext = ((ContextWrapper) context).getBaseContext();
                if (baseContext instanceof Activity) {
                    activity = (Activity) baseContext;
                }
            }

            if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                dialog.dismiss();
                dialog=null;
            }
        }
    }


    /**
     * Returns null without showing anything when handed a finishing or destroyed Activity; a
     * context that is not an Activity skips that check and always gets a dialog.
     */
    public Dialog ratingDialog(Context context) {
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing() || activity.isDestroyed()) {
                return null;
            }
        }

        // Settings is tested before Home; a context of neither type logs no event here.
        if (context instanceof Settings) {
            FirebaseLogEvents.logEvent(context, "rating_d_clicked_and_shown_in_setting");
        } else if(context instanceof Home){
            FirebaseLogEvents.logEvent(context, "rating_d_shown_in_main_screen");
        }

        // Replaces any earlier dialog reference without dismissing that dialog first.
        dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_rating);

//        animation
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setWindowAnimations(R.style.RatingDialogAnimation);
        }


        // Cancelling by an outside tap leaves the field pointing at the closed dialog, because
        // only the star handlers and dismissDialog set it to null.
        dialog.setCanceledOnTouchOutside(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Looked up after setContentView; an id missing from dialog_rating would give null and
        // fail when its listener is set below.
        ImageView star_one = dialog.findViewById(R.id.one_star);
        ImageView star_two = dialog.findViewById(R.id.two_star);
        ImageView star_three = dialog.findViewById(R.id.three_star);
        ImageView star_four = dialog.findViewById(R.id.four_star);
        ImageView star_five = dialog.findViewById(R.id.five_star);

        dialog.show();

        // 1st star
        star_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Every handler first dismisses and nulls the shared dialog, so the dismiss block
                // inside its later branch always finds dialog null and does nothing.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                    dialog=null;
                }
                if (context instanceof Settings){
                    FirebaseLogEvents.logEvent(context, "rating_clicked_1st_star_in_setting");
                } else if(context instanceof Home){
                    FirebaseLogEvents.logEvent(context, "rating_clicked_1st_star_in_main");
                }
                // The star image is changed after the dialog has already been dismissed, on a view
                // that is no longer shown.
                star_one.setImageDrawable(context.getDrawable(R.drawable.full_star));
                selectedStar = 1;

                    // Always true because selectedStar was just set to 1. Stars 1 to 3 open
                    // feedback mail with device details.
                    if (selectedStar == 1 || selectedStar == 2 || selectedStar == 3) {
                        openMail(context, retrieveDeviceDetails(context));
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                            dialog=null;
                        }

                }
            }
        });
        // 2nd star
        star_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                    dialog=null;
                }
                if (context instanceof Settings){
                    FirebaseLogEvents.logEvent(context, "rating_clicked_2nd_star_in_setting");
                } else if(context instanceof Home){
                    FirebaseLogEvents.logEvent(context, "rating_clicked_2nd_star_in_main");
                }
                // Stars fill cumulatively: a tap on star n fills stars 1 to n, so star two fills
                // the first two.
                star_one.setImageDrawable(context.getDrawable(R.drawable.full_star));
                star_two.setImageDrawable(context.getDrawable(R.drawable.full_star));
                selectedStar = 2;
                // Always true because selectedStar was just set to 2, so this takes the same mail
                // path as star one.
                if (selectedStar == 1 || selectedStar == 2 || selectedStar == 3) {
                    openMail(context, retrieveDeviceDetails(context));
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                        dialog=null;
                    }
                }

            }
        });
        // 3rd star
        star_three.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                    dialog=null;
                }
                star_one.setImageDrawable(context.getDrawable(R.drawable.full_star));
                star_two.setImageDrawable(context.getDrawable(R.drawable.full_star));
                star_three.setImageDrawable(context.getDrawable(R.drawable.full_star));
                // In the third, fourth and fifth handlers the analytics event is logged after the
                // mail or store action, while the first two log before it.
                selectedStar = 3;

                if (selectedStar == 1 || selectedStar == 2 || selectedStar == 3) {
                    openMail(context, retrieveDeviceDetails(context));
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                        dialog=null;
                    }
                }

                if (context instanceof Settings){
                    FirebaseLogEvents.logEvent(context, "rating_clicked_3rd_star_in_setting");
                } else if(context instanceof Home){
                    FirebaseLogEvents.logEvent(context, "rating_clicked_3rd_star_in_main");
                }
            }
        });
        // 4th star
        star_four.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                    dialog=null;
                }
                star_one.setImageDrawable(context.getDrawable(R.drawable.full_star));
                star_two.setImageDrawable(context.getDrawable(R.drawable.full_star));
                star_three.setImageDrawable(context.getDrawable(R.drawable.full_star));
                star_four.setImageDrawable(context.getDrawable(R.drawable.full_star));
                selectedStar = 4;

                    // Always true because selectedStar was just set to 4, so a four-star tap opens
                    // the store page instead of the mail.
                    if (selectedStar == 4 || selectedStar == 5) {
                        ratingPlaystore(context);
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                            dialog=null;
                        }

                    }

                if (context instanceof Settings){
                    FirebaseLogEvents.logEvent(context, "rating_clicked_4th_star_in_setting");
                } else if(context instanceof Home){
                    FirebaseLogEvents.logEvent(context, "rating_clicked_4th_star_in_main");
                }
            }
        });

        // 5th star
        star_five.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                    dialog=null;
                }
                star_one.setImageDrawable(context.getDrawable(R.drawable.full_star));
                star_two.setImageDrawable(context.getDrawable(R.drawable.full_star));
                star_three.setImageDrawable(context.getDrawable(R.drawable.full_star));
                star_four.setImageDrawable(context.getDrawable(R.drawable.full_star));
                star_five.setImageDrawable(context.getDrawable(R.drawable.full_star));
                selectedStar = 5;

                    // Always true because selectedStar was just set to 5, so this takes the same
                    // store path as star four.
                    if (selectedStar == 4 || selectedStar == 5) {
                        ratingPlaystore(context);
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                            dialog=null;
                        }

                }
                if (context instanceof Settings){
                    FirebaseLogEvents.logEvent(context, "rating_clicked_5th_star_in_setting");
                } else if(context instanceof Home){
                    FirebaseLogEvents.logEvent(context, "rating_clicked_5th_star_in_main");
                }
            }
        });
        // Returns the shown dialog; a later star tap sets the field to null, but callers keep this
        // reference to the dismissed dialog.
        return dialog;
    }

}
