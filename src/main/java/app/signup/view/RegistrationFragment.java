/*
 * Builds and runs the sign-up form. onCreateView inflates the layout and looks up the inputs, then
 * uses two verification flags from SsoLoginManager to choose which email field is shown and which
 * hints get an asterisk. It also builds the clickable terms text and wires per-field listeners.
 * The editor listeners hold this fragment and read its public fields, sending trimmed input to the
 * presenter, while the set...Error methods show or clear each layout's error. A profile photo goes
 * from the permission result to an image picker, then onActivityResult loads the image twice: once
 * to save a JPEG copy and once to show it circle-cropped.
 */
package app.signup.view;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.hbb20.CountryCodePicker;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URISyntaxException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.login.dialogs.BaseFragment;
import app.model.ssoui.SsoUiModel;
import app.resources.LayoutResources;
import app.resources.ResourceIds;
import app.resources.StringResources;
import app.sso.auth.SsoLoginManager;
import app.sso.ui.SsoCallbacks;
import app.util.StringUtils;
import sso.ui.InputUtils;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class RegistrationFragment extends BaseFragment implements RegistrationContract{

    public static final int DEFAULT_CODE = 0;
    /**
     * Request code that links the picker launched in onRequestPermissionsResult to the branch in
     * onActivityResult that handles the chosen image.
     */
    private static final int PICK_IMAGE = 103;
    public ImageView logoImage;


    /**
     * Created in onCreateView before any editor listener is attached; the listeners read this
     * field when an action fires, so it must already be set by then.
     */
    public RegistrationPresenter presenter;
    public TextInputLayout firstNameLayout;
    public TextInputEditText firstNameField;
    public TextInputLayout lastNameLayout;
    public TextInputEditText lastNameField;
    public TextInputLayout emailLayout;
    public TextInputEditText emailField;
    public TextInputLayout mobileLayout;
    public TextInputEditText mobileField;
    public TextInputLayout passwordLayout;
    public TextInputEditText passwordField;
    public TextInputLayout confirmPasswordLayout;
    public TextInputEditText confirmPasswordField;
    public MaterialButton registerButton;
    public MaterialButton loginButton;
    public TextView termsText;
    public View rootView;
    public ImageView userImage;
    public SsoCallbacks callbacks;
    public android.content.SharedPreferences permissionPrefs;

    /**
     * Set by saveBitmap to the JPEG written for the latest picked image; it stays null until a
     * picture has been saved.
     */
    public File imageFile;
    public String firstName;
    public String lastName;
    public String email;
    public String mobile;
    public String password;
    public String confirmPassword;

    /**
     * Read by MobileEditorListener so the mobile number is validated together with the selected
     * country code.
     */
    public CountryCodePicker countryCodePicker;

    @Override
    public void onStateRestored(SsoUiModel ssoUiModel) {
        // Only a non-empty logo name is looked up, and it is resolved as a drawable resource name
        // in the app's own package.
        if(ssoUiModel.common.logo != null && !ssoUiModel.common.logo.isEmpty()){
            int id = getResources().getIdentifier(ssoUiModel.common.logo, "drawable",
                    getActivity().getPackageName());
            // getIdentifier returns 0 when no drawable has that name, and that id is passed to
            // Glide unchanged.
            Glide.with(this).load(id).into(logoImage);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick under PICK_IMAGE is handled here; other codes, such as 5 from the
        // terms and privacy spans, stop at super.
        if (resultCode == Activity.RESULT_OK && requestCode == PICK_IMAGE) {
            try {
                Uri imageUri = data.getData();
                InputUtils.getPath(getActivity(), imageUri);
                // First load: the full bitmap goes to imageTarget, which writes it to disk through
                // saveBitmap.
                Glide.with(this).asBitmap().load(imageUri).into(imageTarget);
                // Second load, for display only: circle-cropped and disk-cached. It is guarded
                // because the result can arrive after the fragment has been detached.
                if(isAdded() && getActivity() != null) {
                    Glide.with(getActivity())
                            .asBitmap()
                            .load(imageUri)
                            .circleCrop()
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .into(new BitmapImageViewTarget(userImage) {
                                @Override
                                protected void setResource(Bitmap resource) {
                                    // Checked again inside the callback because Glide delivers it
                                    // asynchronously; the rounded drawable is built from the
                                    // activity's resources and replaces the image view's content.
                                    if(isAdded() && getActivity() != null) {
                                        RoundedBitmapDrawable circularBitmapDrawable =
                                                RoundedBitmapDrawableFactory.create(getActivity().getResources(), resource);
                                        circularBitmapDrawable.setCircular(true);
                                        userImage.setImageDrawable(circularBitmapDrawable);
                                    }
                                }
                            });
                }
            } catch (Exception ex) {
                // Any exception while resolving or loading the image ends in a long toast instead
                // of escaping the result callback.
                ex.printStackTrace();
                Toast.makeText(getActivity(), "Unable to load image", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Glide target that receives the decoded picked image; an IOException from saveBitmap is only
     * printed, so the user is not told when saving fails.
     */
    public SimpleTarget<Bitmap> imageTarget = new SimpleTarget<Bitmap>() {
        @Override
        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
            try {
                saveBitmap(resource);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated with attachToRoot false, since the fragment framework adds the returned view to
        // the container itself.
        rootView = inflater.inflate(LayoutResources.sso_layout_registration1_new, container, false);
        logoImage = rootView.findViewById(ResourceIds.longLogo);

        LinearLayout linearLayout = rootView.findViewById(ResourceIds.linearLayout);

        LinearLayout signIn = rootView.findViewById(ResourceIds.layoutSignin);
        LinearLayout signInBackground = rootView.findViewById(ResourceIds.LayoutSignInBackground);
        LinearLayout signUp = rootView.findViewById(ResourceIds.LayoutSignUp);
        LinearLayout signUpBackground = rootView.findViewById(ResourceIds.layoutSignUpbackground);

        TextView textViewCreateAccount = rootView.findViewById(ResourceIds.textViewCreateAccount);

        TextView textViewloginto = rootView.findViewById(ResourceIds.textViewloginto);

        ScrollView scrollView = rootView.findViewById(ResourceIds.scroll);

        MaterialCardView fieldsCard = rootView.findViewById(ResourceIds.cardFields);
        ConstraintLayout topLayout = rootView.findViewById(ResourceIds.constraintTopLayout);

        firstNameLayout = rootView.findViewById(ResourceIds.Tilfirstname);
        firstNameField = rootView.findViewById(ResourceIds.EdfirstName);
        lastNameLayout = rootView.findViewById(ResourceIds.Tillastname);
        lastNameField = rootView.findViewById(ResourceIds.Edlastname);
        emailLayout = rootView.findViewById(ResourceIds.TilEmail);
        emailField = rootView.findViewById(ResourceIds.EdEmail);
        mobileLayout = rootView.findViewById(ResourceIds.Tilmobile);
        mobileField = rootView.findViewById(ResourceIds.EdMobile);

        LinearLayout pickerLayout = rootView.findViewById(ResourceIds.pickerLayout);
        countryCodePicker = rootView.findViewById(ResourceIds.picker);
        passwordLayout = rootView.findViewById(ResourceIds.TilPassword);
        passwordField = rootView.findViewById(ResourceIds.EdPassword);
        confirmPasswordLayout = rootView.findViewById(ResourceIds.Tilconfirmpass);
        confirmPasswordField = rootView.findViewById(ResourceIds.EdConfirmpass);

        MaterialCardView photoCard = rootView.findViewById(ResourceIds.cardPhoto);
        userImage = (ImageView) rootView.findViewById(ResourceIds.imageViewUser);
        TextView textViewuploadPhoto = rootView.findViewById(ResourceIds.textViewuploadPhoto);
        TextView textViewOptional = rootView.findViewById(ResourceIds.textViewOptional);

        registerButton = rootView.findViewById(ResourceIds.buttonRegister);
        loginButton = rootView.findViewById(ResourceIds.buttonLogin);
        ImageView closeBtn = rootView.findViewById(ResourceIds.closeBtn);

        termsText = rootView.findViewById(ResourceIds.textViewterms);

        if (getActivity() != null) {
            restoreState(getActivity().getApplicationContext());
        }

        permissionPrefs = getActivity().getSharedPreferences("permissionStatus", Context.MODE_PRIVATE);

        // The two flags select one of four setups. Both true puts an asterisk on the email and
        // mobile hints. Hash only hides TilEmail, shows the alternate TilEmail1 with a plain hint
        // and stars mobile. Id only stars email and leaves mobile plain. Neither shows view, view2
        // and textView3 and leaves both hints plain.
        if (SsoLoginManager.getInstance().clientHashVerified == true && SsoLoginManager.getInstance().clientIdVerified == true){
            mobileLayout.setHint("Mobile number*");
            rootView.findViewById(ResourceIds.view).setVisibility(View.GONE);
            rootView.findViewById(ResourceIds.view2).setVisibility(View.GONE);
            rootView.findViewById(ResourceIds.textView3).setVisibility(View.GONE);
            rootView.findViewById(ResourceIds.TilEmail1).setVisibility(View.GONE);
            emailLayout.setHint("Email*");
        } else if(SsoLoginManager.getInstance().clientHashVerified == true && SsoLoginManager.getInstance().clientIdVerified == false){
            rootView.findViewById(ResourceIds.view).setVisibility(View.GONE);
            rootView.findViewById(ResourceIds.view2).setVisibility(View.GONE);
            rootView.findViewById(ResourceIds.textView3).setVisibility(View.GONE);
            rootView.findViewById(ResourceIds.TilEmail).setVisibility(View.GONE);
            rootView.findViewById(ResourceIds.TilEmail1).setVisibility(View.VISIBLE);
            // emailLayout and emailField are rebound to the alternate field here, before the focus
            // and editor listeners are attached below, so validation and error display follow the
            // field that is visible.
            emailLayout = rootView.findViewById(ResourceIds.TilEmail1);
            emailField = rootView.findViewById(ResourceIds.EdEmail1);
            emailLayout.setHint("Email");
            mobileLayout.setHint("Mobile number*");

        } else if(SsoLoginManager.getInstance().clientHashVerified == false && SsoLoginManager.getInstance().clientIdVerified == true){
            emailLayout.setHint("Email*");
            rootView.findViewById(ResourceIds.view).setVisibility(View.GONE);
            rootView.findViewById(ResourceIds.view2).setVisibility(View.GONE);
            rootView.findViewById(ResourceIds.textView3).setVisibility(View.GONE);
            rootView.findViewById(ResourceIds.TilEmail1).setVisibility(View.GONE);
            mobileLayout.setHint("Mobile number");

        } else {
            emailLayout.setHint("Email");
            rootView.findViewById(ResourceIds.view).setVisibility(View.VISIBLE);
            rootView.findViewById(ResourceIds.view2).setVisibility(View.VISIBLE);
            rootView.findViewById(ResourceIds.textView3).setVisibility(View.VISIBLE);
            rootView.findViewById(ResourceIds.TilEmail1).setVisibility(View.GONE);
            mobileLayout.setHint("Mobile number");
        }

        // Each phrase is appended and then its last N characters are spanned. " terms and
        // conditions " is 22 characters and " privacy policy " is 16, so each span covers exactly
        // the phrase just appended, surrounding spaces included.
        SpannableStringBuilder tac = new SpannableStringBuilder();
        tac.append(Html.fromHtml(getString(StringResources.by_clicking)));
        tac.append(" terms and conditions ");
        // A transparent highlight stops a tapped span from being painted with a selection colour.
        termsText.setHighlightColor(Color.TRANSPARENT);
        tac.setSpan(new TermsSpan(this), tac.length() - 22, tac.length(), 0);
        tac.append(Html.fromHtml(getString(StringResources.and_the)));
        tac.append(" privacy policy ");
        tac.setSpan(new PrivacySpan(this), tac.length() - 16, tac.length(), 0);

        // LinkMovementMethod routes taps on the text view to the spans' onClick methods; without
        // it the links would draw but not respond.
        termsText.setMovementMethod(LinkMovementMethod.getInstance());
        termsText.setText(tac, TextView.BufferType.SPANNABLE);

        // Must run before the editor listeners below can fire, because they call the presenter
        // through this field.
        presenter = new RegistrationPresenter(this);
        // Each field gets a FocusErrorClearer for its own layout; a view keeps only one focus
        // listener, so a later setOnFocusChangeListener call would replace this one.
        attachFocusListener(firstNameField, firstNameLayout);
        attachFocusListener(lastNameField, lastNameLayout);
        attachFocusListener(confirmPasswordField, confirmPasswordLayout);
        attachFocusListener(emailField, emailLayout);
        attachFocusListener(mobileField, mobileLayout);
        attachFocusListener(passwordField, passwordLayout);
        // Tapping the close button finishes the host activity via CloseClickListener.
        closeBtn.setOnClickListener(new CloseClickListener(this));
        // The first-name through password listeners all follow one pattern: on Next, Done or
        // Previous they validate the trimmed text and consume the action when the input is
        // invalid.
        firstNameField.setOnEditorActionListener(new FirstNameEditorListener(this));
        lastNameField.setOnEditorActionListener(new LastNameEditorListener(this));
        emailField.setOnEditorActionListener(new EmailEditorListener(this));
        mobileField.setOnEditorActionListener(new MobileEditorListener(this));
        passwordField.setOnEditorActionListener(new PasswordEditorListener(this));
        confirmPasswordField.setOnEditorActionListener(new ConfirmPasswordListener(this));
        userImage.setOnClickListener(new PickImageClickListener(this));
        registerButton.setOnClickListener(new SubmitClickListener(this));
        loginButton.setOnClickListener(new CloseButtonListener(this));

        return rootView;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only request code 100 is handled, and only grantResults[0] is checked; an empty array,
        // which an interrupted request can produce, falls through to the rationale check.
        switch (requestCode) {
            case 100:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent intent;
                    // Permission granted: opens the system picker for any image type, and the
                    // result returns to onActivityResult under PICK_IMAGE.
                    intent = new Intent(Intent.ACTION_PICK);
                    intent.setType("image/*");
                    startActivityForResult(intent, PICK_IMAGE);
                }
                else if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)){
                    //Show permission explanation dialog...
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    // Denied while a rationale can still be shown: the dialog's Grant button
                    // repeats the request with code 100, so the answer comes back to this method.
                    builder.setTitle("Need Storage Permission");
                    builder.setMessage("Storage permission is required in order to share content.");
                    builder.setPositiveButton("Grant",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                    RegistrationFragment.this.requestPermissions(new String[]
                                            {Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
                                }
                            });
                    // Cancel only dismisses the dialog; no new request is made.
                    builder.setNegativeButton("Cancel",
                            new CancelClickListener());
                    builder.show();
                }
                else {
                    //Never ask again selected, or device policy prohibits the app from having that permission.
                    Toast.makeText(getActivity(), "Unable to get Permission", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }


    /**
     * The set...Error methods share one rule: status false means the input failed and shows the
     * given error, while true hides the indicator and empties the message.
     */
    public void setMobileError(boolean status, String error) {

        if (status == false){
            mobileLayout.setError(error);
            mobileLayout.setErrorEnabled(true);
        } else {
            mobileLayout.setErrorEnabled(false);
            mobileLayout.setError("");
        }
    }

    /**
     * Same rule for the confirm-password layout, enabling the indicator before setting the
     * message.
     */
    public void setConfirmPasswordError(boolean status, String error) {

        if (status == false){
            confirmPasswordLayout.setErrorEnabled(true);
            confirmPasswordLayout.setError(error);
        } else {
            confirmPasswordLayout.setError("");
            confirmPasswordLayout.setErrorEnabled(false);
        }
    }

    /**
     * Same rule again, applied to the password layout.
     */
    public void setPasswordError(boolean status, String error) {
        if (status == false){
            passwordLayout.setErrorEnabled(true);
            passwordLayout.setError(error);
        } else {
            passwordLayout.setError("");
            passwordLayout.setErrorEnabled(false);
        }
    }

    /**
     * callbacks stays null when the host activity does not implement SsoCallbacks.
     */
    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);

        if (context instanceof SsoCallbacks) {
            callbacks = (SsoCallbacks) context;
        }
    }

    /**
     * Wraps a file on disk as a multipart form part named partName, keeping the file's own name.
     * The MIME type is found through a FileProvider URI whose authority is the package name plus a
     * fixed suffix; getUriForFile throws IllegalArgumentException unless a provider with that
     * authority covers the file's folder.
     */
    public final MultipartBody.Part createImagePart(String partName, String filePath) throws URISyntaxException {
        File file = new File(filePath);
        Uri uri = FileProvider.getUriForFile(getActivity(),
                getActivity().getApplicationContext().getPackageName() + ".my.package.name.provider",
                file);
        // For a FileProvider URI, getType is derived from the file extension, so a .jpg written by
        // saveBitmap gives image/jpeg.
        RequestBody requestFile = RequestBody.create(MediaType.parse(getActivity().getContentResolver().getType(uri)),
                file);
        return MultipartBody.Part.createFormData(partName, file.getName(), requestFile);
    }

    @SuppressLint("SdCardPath")
    public void saveBitmap(Bitmap bmpImage) throws IOException {
        //generate filename
        SimpleDateFormat timeStampFormat = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());
        // The timestamp has one-second resolution, so two saves in the same second get the same
        // file name, and the later save overwrites the earlier contents.
        Date now = new Date();
        String filename = timeStampFormat.format(now);

        //create folder
        File file = new File((Environment.getExternalStorageDirectory()) + File.separator + "SSO_PUBLISHER" + File.separator + "Images");
        // mkdirs returns false when the folder already exists and its result is not checked; if
        // the folder truly cannot be created, createNewFile below throws IOException.
        file.mkdirs();

        //save bitmap
        String latestFileName = StringUtils.concatThreeStr("IMG", filename, ".jpg");
        imageFile = new File(file, latestFileName);

        // createNewFile returns false when the file already exists; the stream below truncates and
        // rewrites it either way.
        imageFile.createNewFile();
        Uri fileUri = Uri.fromFile(imageFile);

        ByteArrayOutputStream blob = new ByteArrayOutputStream();
        // The whole JPEG, at quality 60, is encoded into memory first and then written in a single
        // call.
        bmpImage.compress(Bitmap.CompressFormat.JPEG, 60 /* Ignored for PNGs */, blob);
        byte[] bitmapdata = blob.toByteArray();
        FileOutputStream fos = new FileOutputStream(imageFile);
        // finally closes the stream even if the write or flush throws, and that exception still
        // reaches the caller.
        try {
            fos.write(bitmapdata);
            fos.flush();
        } finally {
            fos.close();
        }
    }
    /**
     * Hooks a FocusErrorClearer for layoutRef onto fieldRef; pass the layout that wraps that same
     * field, or gaining focus would clear the wrong error.
     */
    public final void attachFocusListener(EditText fieldRef, TextInputLayout layoutRef){
        FocusErrorClearer focusChangeListener = new FocusErrorClearer(layoutRef);
        fieldRef.setOnFocusChangeListener(focusChangeListener);
    }

    public void setEmailError(boolean status, String error) {
        if (status == false){
            emailLayout.setError(error);
            emailLayout.setErrorEnabled(true);
        } else {
            emailLayout.setErrorEnabled(false);
            emailLayout.setError("");
        }
    }

    /**
     * isFirstName picks the layout, true for first name and false for last name; status follows
     * the same rule, where false shows the error.
     */
    public void setNameError(boolean status, String error, boolean isFirstName) {

        if(isFirstName){
            if (status == false){
                firstNameLayout.setError(error);
                firstNameLayout.setErrorEnabled(true);
            } else {
                firstNameLayout.setErrorEnabled(false);
                firstNameLayout.setError("");
            }
        } else {
            if (status == false){
                lastNameLayout.setError(error);
                lastNameLayout.setErrorEnabled(true);
            } else {
                lastNameLayout.setErrorEnabled(false);
                lastNameLayout.setError("");
            }
        }
    }
}
