/*
 * Shows alert, confirm and progress dialogs, plus toasts. Each dialog method first checks for an
 * Activity that is not finishing, then builds a MaterialAlertDialogBuilder and keeps it and the
 * created dialog in the static fields. Button clicks dismiss the dialog, then notify an optional
 * ButtonListener or StringCallback. Any exception, including a ClassCastException from a
 * non-Activity context, is caught, so a failed call shows nothing. The progress methods share
 * progressDialog, so a new one replaces any still showing, and dismissProgress closes it.
 */
package app.msisdn;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import app.player.resources.IdResources;
import app.player.resources.LayoutResources;
import app.player.resources.StyleResources;

import api.SdkState;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

public class DialogUtils {
	/**
	 * The one progress dialog shared by showProgress, showProgressWithMessage and dismissProgress.
	 */
	public static ProgressDialog progressDialog;
	/**
	 * Last dialog created by any alert or confirm method; each call overwrites it.
	 */
	public static Dialog dialog;
	public static MaterialAlertDialogBuilder builder;

	public static void dismissProgress() {
		try {
			// Does nothing when no progress dialog exists or it is already hidden; errors while
			// dismissing are only printed.
			if(progressDialog != null && progressDialog.isShowing())
			progressDialog.dismiss();
		} catch (Throwable ex) {
			ex.printStackTrace();
		}
	}

	public static void showAlert(Context context,
			CharSequence title, CharSequence text, String buttonText) {
		try {
			// The cast requires an Activity; any other Context throws, and the catch below
			// swallows it, so no dialog appears.
			if (context == null || ((Activity) context).isFinishing()) {
				return;
			}
			builder = new MaterialAlertDialogBuilder(context);
			// Here text becomes the dialog title and title the optional message, the same mapping
			// the other dialog methods use.
			builder.setTitle(text);
			if (title != null) {
				builder.setMessage(title);
			}
			builder.setPositiveButton(buttonText,
					new DialogInterface.OnClickListener() {
						public void onClick(
								DialogInterface aDialog, int which) {
							if (aDialog != null) {
								aDialog.dismiss();
							}
						}
					});
			dialog = builder.create();
			if (dialog != null) {
				dialog.show();
			}
		} catch (Throwable ignored) {
		}
	}

	public static void showConfirmDialog(Context context,
			CharSequence title, CharSequence text, String buttonString,
			String buttonString2, final DialogUtils.ButtonListener listener) {
		try {
			if (context == null || ((Activity) context).isFinishing()) {
				return;
			}
			builder = new MaterialAlertDialogBuilder(context);
			if (text != null) {
				builder.setTitle(text);
			}
			if (title != null) {
				builder.setMessage(title);
			}
			// The first button string labels the negative button and the second the positive one.
			// Each click dismisses the dialog before the listener is called.
			builder.setNegativeButton(buttonString,
					new DialogInterface.OnClickListener() {
						public void onClick(
								DialogInterface aDialog, int which) {
							if (aDialog != null) {
								aDialog.dismiss();
							}
							if (listener != null) {
								listener.onNegativeClick();
							}
						}
					});
			builder.setPositiveButton(buttonString2,
					new DialogInterface.OnClickListener() {
						public void onClick(
								DialogInterface aDialog, int which) {
							if (aDialog != null) {
								aDialog.dismiss();
							}
							if (listener != null) {
								listener.onPositiveClick();
							}
						}
					});
			dialog = builder.create();
			if (dialog != null) {
				dialog.show();
			}
		} catch (Throwable ignored) {
		}
	}

	public static void showCancelableConfirmDialog(Context context,
			CharSequence title, CharSequence text, boolean cancellable,
			String buttonString, String buttonString2,
			final DialogUtils.ButtonListener listener) {
		try {
			if (context == null || ((Activity) context).isFinishing()) {
				return;
			}
			builder = new MaterialAlertDialogBuilder(context, StyleResources.AlertDialogTheme);
			// When cancellable is false, back presses and outside taps do not close the dialog, so
			// only a button click does.
			builder.setCancelable(cancellable);
			if (text != null) {
				builder.setTitle(text);
			}
			if (title != null) {
				builder.setMessage(title);
			}
			builder.setNegativeButton(buttonString,
					new DialogInterface.OnClickListener() {
						public void onClick(
								DialogInterface aDialog, int which) {
							if (aDialog != null) {
								aDialog.dismiss();
							}
							if (listener != null) {
								listener.onNegativeClick();
							}
						}
					});
			builder.setPositiveButton(buttonString2,
					new DialogInterface.OnClickListener() {
						public void onClick(
								DialogInterface aDialog, int which) {
							if (aDialog != null) {
								aDialog.dismiss();
							}
							if (listener != null) {
								listener.onPositiveClick();
							}
						}
					});
			dialog = builder.create();
			if (dialog != null) {
				dialog.show();
			}
		} catch (Throwable ignored) {
		}
	}

	public static void showAlertWithCallback(Context context,
			CharSequence title, CharSequence text, final String buttonText,
			final DialogUtils.StringCallback callback) {
		try {
			if (context == null || ((Activity) context).isFinishing()) {
				return;
			}
			builder = new MaterialAlertDialogBuilder(context, StyleResources.AlertDialogTheme);
			// The dialog is not cancelable, so the callback can only run through the button.
			builder.setCancelable(false);
			if (text != null) {
				builder.setTitle(text);
			}
			if (title != null) {
				builder.setMessage(title);
			}
			builder.setPositiveButton(buttonText,
					new DialogInterface.OnClickListener() {
						public void onClick(
								DialogInterface aDialog, int which) {
							// If the activity is finishing by the time of the click, the dialog is
							// neither dismissed nor reported to the callback.
							if (context == null || ((Activity) context).isFinishing()) {
								return;
							}
							if (aDialog != null) {
								aDialog.dismiss();
							}

							if (callback != null) {
								// The callback receives the button label, the only value this
								// dialog returns.
								callback.onResult(buttonText);
							}
						}
					});
			dialog = builder.create();
			if (dialog != null) {
				dialog.show();
			}
		} catch (Throwable ignored) {
		}
	}

    public static void showCancelableAlertWithCallback(Context context,
                                             CharSequence title, CharSequence text, boolean cancellable,
													   final String buttonText, final DialogUtils.StringCallback callback) {
        try {
            if (context == null || ((Activity) context).isFinishing()) {
                return;
            }
            builder = new MaterialAlertDialogBuilder(context, StyleResources.AlertDialogTheme);
            // Unlike the other methods, this one sets the title even when text is null.
            builder.setTitle(text);
            if (title != null) {
                builder.setMessage(title);
            }
			builder.setCancelable(cancellable);
            builder.setPositiveButton(buttonText,
											   new DialogInterface.OnClickListener() {
												   public void onClick(
														   DialogInterface aDialog, int which) {
													   if (aDialog != null) {
														   aDialog.dismiss();
													   }

													   if (callback != null) {
														   callback.onResult(buttonText);
													   }
												   }
											   });
            dialog = builder.create();
            if (dialog != null) {
                dialog.show();
            }
        } catch (Throwable ignored) {
        }
    }

	public static void showProgress(Context context) {
		try {
			if (context == null || ((Activity) context).isFinishing()) {
				return;
			}
			// A progress dialog still showing is dismissed first, so at most one is tracked in
			// progressDialog.
			if((progressDialog !=null) && progressDialog.isShowing()){
				progressDialog.dismiss();
			}
			// Indeterminate and cancelable, with no cancel listener; the custom layout set next
			// replaces the default content.
			progressDialog = ProgressDialog.show(
					context, "", "Loading...", true, true, null);
			progressDialog.setContentView(LayoutResources.layout_progress_dialog);
			ProgressBar pb = progressDialog.findViewById(IdResources.imageView1);

		} catch (Throwable ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Tells the caller which of the two confirm-dialog buttons was pressed, after the dialog has
	 * been dismissed.
	 */
	public interface ButtonListener {
		void onNegativeClick();

		void onPositiveClick();
	}
	public interface StringCallback {
		void onResult(String result);
	}

	public static void showProgressWithMessage(final Context context,
					 final CharSequence title,
					 final CharSequence message, boolean indeterminate,
                     boolean cancelable,
					 final DialogInterface.OnCancelListener cancelListener) {
		try {
			if (context == null || ((Activity) context).isFinishing()) {
				return;
			}
			if((progressDialog !=null) && progressDialog.isShowing()){
				progressDialog.dismiss();
			}
			progressDialog = ProgressDialog.show(
					context, title, message, indeterminate, cancelable, cancelListener);
			// setContentView swaps in the custom layout, so the message passed to show appears
			// only once it is written into textView1 below. If that view is missing, setText
			// throws and the error is printed.
			progressDialog.setContentView(LayoutResources.layout_progress_dialog);
			TextView tv = progressDialog.findViewById(IdResources.textView1);
			tv.setText(message);
			ProgressBar pb = progressDialog.findViewById(IdResources.imageView1);

		} catch (Throwable ex) {
			ex.printStackTrace();
		}
	}

	public static void showToast(final CharSequence message) {

		// Toasts must be shown on the main thread. On that thread the toast is shown at once; from
		// any other thread it is posted to the main looper. The context comes from SdkState, so no
		// Activity is needed.
		if(Looper.myLooper() == Looper.getMainLooper()) {
			Toast.makeText(SdkState.getContext(), message, Toast.LENGTH_LONG).show();
			return;
		}

		try {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(SdkState.getContext(), message, Toast.LENGTH_LONG).show();
				}
			});
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
}
