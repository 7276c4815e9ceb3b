/*
 * Final sign-up screen: it holds the values collected earlier, lets the user attach a profile
 * photo, and starts registration. onCreate copies the arguments into fields. onCreateView builds
 * the terms text with two clickable spans and wires the photo and create-account clicks to
 * PhotoPickClickListener and SubmitClickListener. The photo goes through storage permission (code
 * 100) and the gallery (code 103), and onActivityResult loads the pick twice with Glide. One load
 * goes into imageTarget, which writes a JPEG to photoFile, and the other becomes a circular
 * preview. SubmitClickListener then reads the fields and photoFile directly.
 */
package app.sso.emailverify;

import androidx.core.app.ActivityCompat;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URISyntaxException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.util.HeaderUtils;
import app.login.dialogs.BaseFragment;
import app.resources.ResourceIds;
import app.resources.LayoutResources;
import app.sso.auth.SsoLoginManager;
import app.sso.ui.SsoCallbacks;
import app.util.StringUtils;
import sso.ui.InputUtils;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class RegistrationFragment extends BaseFragment implements RegistrationView {
    /**
     * Index in grantResults of the single permission requested with code 100.
     */
    public static final int GRANT_RESULT_INDEX = 0;
    public ImageView profileImage;
    public CardView createAccountCard;
    public TextView termsText;
    /**
     * Named "permissionStatus" preferences, opened in onCreateView. They hold the asked-before
     * flag that PhotoPickClickListener reads and writes, so they must be set before any click.
     */
    public SharedPreferences permissionPrefs;
    /**
     * Null until saveBitmap runs; SubmitClickListener attaches the file only when its length is
     * nonzero.
     */
    public File photoFile;
    /**
     * Host activity as SsoCallbacks, set in onAttach. It stays null when the host does not
     * implement the interface, and openVerification would then throw.
     */
    public SsoCallbacks listener;
    /**
     * Sign-up values copied from the arguments in onCreate; each is null when its key is absent.
     */
    public String firstName;
    public String lastName;
    public String email;
    public String mobileNumber;
    public String countryCode;
    public String password;
    /**
     * Built in onCreateView around this fragment; SubmitClickListener uses its view, apiService
     * and createTextBody.
     */
    public EmailVerifyRepository repository;

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them, so data
     * comes in through the arguments instead.
     */
    public RegistrationFragment() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(LayoutResources.sso_fragment_registration2, container, false);
        permissionPrefs=getActivity().getSharedPreferences("permissionStatus", Context.MODE_PRIVATE);
        profileImage =(ImageView) v.findViewById(ResourceIds.imageViewUser);
        TextView textView=(TextView)v.findViewById(ResourceIds.textViewsetProfile);
        createAccountCard=(CardView) v.findViewById(ResourceIds.cardCreateAccount);
        TextView textCreate=(TextView) v.findViewById(ResourceIds.textverify);
        CardView cardCancel=(CardView) v.findViewById(ResourceIds.cardCancel);
        TextView textCancel=(TextView) v.findViewById(ResourceIds.textChange);
        termsText=(TextView) v.findViewById(ResourceIds.textViewTerms);
        repository =new EmailVerifyRepository(RegistrationFragment.this);

        //make terms and privacy policy clickable
        TextView tv=termsText;
        SpannableStringBuilder ssBuilder = new SpannableStringBuilder();
        String see = "By clicking on 'Create Account',you are agreeing to the ";
        ssBuilder.append(see);
        String click_terms = "terms and conditions";
        ssBuilder.append(click_terms);
        ClickableSpan termsLink = new TermsClickableSpan(RegistrationFragment.this);
        // Each span covers the piece just appended. The opening sentence is 56 characters and
        // "terms and conditions" is 20, so this span runs from 56 to 76.
        ssBuilder.setSpan(termsLink, ssBuilder.length() - click_terms.length(), ssBuilder.length(), 0);
        String and = " and the ";
        ssBuilder.append(and);
        String click_privacy = "privacy policy";
        ssBuilder.append(click_privacy);
        ClickableSpan privacyLink = new PrivacyClickableSpan(RegistrationFragment.this);
        // After " and the " (9) and "privacy policy" (14) the text is 99 long, so this span covers
        // 85 to 99.
        ssBuilder.setSpan(privacyLink, ssBuilder.length() - click_privacy.length(), ssBuilder.length(), 0);
        // Without LinkMovementMethod the TextView would not pass taps to the spans.
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        tv.setText(ssBuilder, TextView.BufferType.SPANNABLE);

        //Handling click events
        profileImage.setOnClickListener(new PhotoPickClickListener(this));
        createAccountCard.setOnClickListener(new SubmitClickListener(this));

        return v;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getString returns null for a missing key. With no arguments bundle the first call
        // throws, the catch swallows it, and every field stays null.
        try {

            firstName = getArguments().getString("firstname");
            lastName = getArguments().getString("lastName");
            email = getArguments().getString("email");
            mobileNumber = getArguments().getString("mobileNum");
            countryCode = getArguments().getString("CountryCode");
            password = getArguments().getString("Password");
        } catch (Exception e) {

        }
    }

    @Override
    public void onAttach(Activity context) {
        super.onAttach(context);
        try {
            listener = (SsoCallbacks) context;

        } catch (ClassCastException error) {

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful gallery pick is handled; a cancelled pick and the code 101 return from
        // settings are ignored.
        if ((resultCode == Activity.RESULT_OK) && requestCode == 103) {
            try {
                // A null data intent throws here and ends in the toast below.
                Uri imageUri = data.getData();
                InputUtils.getPath(getActivity(),imageUri);
                RequestBuilder<Bitmap> saveRequest = Glide.with(this).asBitmap().load(imageUri);
                // Save the picked image through this target.
                saveRequest.into(imageTarget);
                // Separate load of the same URI for the preview: it is center-cropped, cached on
                // disk, and drawn as a circle by the overridden setResource.
                RequestBuilder<Bitmap> previewRequest = Glide.with(getActivity()).asBitmap().load(imageUri);
                previewRequest.centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL)
                        .into(new BitmapImageViewTarget(profileImage) {
                    @Override
                    public void setResource(Bitmap resource) {
                        Resources res = getActivity().getResources();
                        RoundedBitmapDrawable roundedBitmapDrawable = RoundedBitmapDrawableFactory.create(res, resource);
                        roundedBitmapDrawable.setCircular(true);
                        profileImage.setImageDrawable(roundedBitmapDrawable);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(getActivity(), "Unable to load image", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Receives the full bitmap from the first load. If saveBitmap fails, the error is only logged,
     * and photoFile may then point to a missing or partial file.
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
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request 100 is storage permission. If granted, the gallery opens with request 103. If
        // denied, shouldShowRequestPermissionRationale decides between a retry dialog and a toast.
        if (requestCode == 100) {

            // An empty grantResults, which Android gives when the request is interrupted, is
            // treated as a denial.
            if (grantResults.length > 0
                    && grantResults[GRANT_RESULT_INDEX] == PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                startActivityForResult(intent, 103);

            } else if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), "android.permission.WRITE_EXTERNAL_STORAGE")) {
                AlertDialog.Builder mBuilder = new AlertDialog.Builder(getActivity());
                mBuilder.setTitle("Need Storage Permission");
                mBuilder.setMessage("Storage permission is required in order to share content.");
                // Does the same as StoragePermissionGrantListener: it closes the dialog and asks
                // again with code 100.
                mBuilder.setPositiveButton("Grant", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        RegistrationFragment.this.requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);

                    }
                });
                mBuilder.setNegativeButton("Cancel", new CancelDialogListener());
                mBuilder.show();
            } else {

                // Denied with no rationale due, so only a toast is shown and nothing is requested
                // again.
                Toast.makeText(getActivity(), "Unable to get Permission", Toast.LENGTH_LONG).show();
            }
        }
    }

    public void openVerification(String userId) {
        // onMessage is used only when the client id is unverified and SsoLoginManager's
        // certificate fingerprint is null or empty. An unverified client with a non-empty
        // fingerprint, or any verified client, sends the same userId to onFailure.
        if (!SsoLoginManager.getInstance().clientIdVerified &&((SsoLoginManager.getInstance().certificateFingerprint == null)||(SsoLoginManager.getInstance().certificateFingerprint.isEmpty()))) {
            listener.onMessage(userId);
            return;
        }
        listener.onFailure(userId);
    }

    /**
     * Builds a form-data part named key, using the file's own name. The FileProvider authority is
     * the package name plus a fixed suffix and must match a provider declared for this app, or
     * getUriForFile throws. The content type comes from the resolver for that URI.
     */
    public final MultipartBody.Part createImagePart(String key, String uri) throws URISyntaxException {
        File file = new File(uri);
        Uri sourceuri = FileProvider.getUriForFile(getActivity(), (getActivity().getApplicationContext().getPackageName() + ".my.package.name.provider"), file);
        RequestBody fileBody = RequestBody.create(MediaType.parse(getActivity().getContentResolver().getType(sourceuri)), file);
        return MultipartBody.Part.createFormData(key, file.getName(), fileBody);
    }

    public void saveBitmap(Bitmap bitmap) throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        // The folder is built from the external storage directory, SSO_SAMPLE and Images. The file
        // name is built from IMG, the yyyyMMdd_HHmmss time and .jpg, so two saves in the same
        // second get the same parts and the later one overwrites the earlier.
        File storageDir = new File(StringUtils.concat(new StringBuilder().append(Environment.getExternalStorageDirectory()).append(File.separator).append("SSO_SAMPLE"), File.separator, "Images"));

        // If the folder cannot be created, createNewFile throws and the IOException reaches
        // imageTarget.
        storageDir.mkdirs();

        photoFile = new File(storageDir, StringUtils.concatThreeStr("IMG", timeStamp, ".jpg"));
        photoFile.createNewFile();
        Uri.fromFile(photoFile);

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Encodes JPEG at quality 60 of 100, fully in memory, before the file is opened.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 60, bytes);

        byte[] bitmapData = bytes.toByteArray();

//write the bytes in file
        FileOutputStream fos = new FileOutputStream(photoFile);
        // finally closes the stream even when write or flush throws; the exception still reaches
        // imageTarget.
        try {
            fos.write(bitmapData);
            fos.flush();
        } finally {
            fos.close();
        }
    }
}
