/*
 * Fills a post form and sends it in one or two network steps. onCreate preloads the title, caption
 * and current image when a post is passed in, and the gallery result stores the picked image in
 * imageUri. send checks the fields, opens the progress dialog and then either reuses the existing
 * image address or reads the picked image into memory and uploads it. savePost then creates or
 * edits the post, depending on editPost. Every network failure goes through failed, which closes
 * the shared dialog pd before reporting.
 */
package com.albetro.albetro_merchant.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.albetro.albetro_merchant.Constants.IntentConstants;
import com.albetro.albetro_merchant.Constants.Methods;
import com.albetro.albetro_merchant.Custom.RoyaltyProgressDialog;
import com.albetro.albetro_merchant.Models.NewsFeed.Post;
import com.albetro.albetro_merchant.Models.ServerResponse;
import com.albetro.albetro_merchant.Preference.RoyaltyPreference;
import com.albetro.albetro_merchant.R;
import com.albetro.albetro_merchant.REST.ApiClient;
import com.albetro.albetro_merchant.REST.ApiInterface;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Writes a new post of the partner, or edits the post handed in as JSON under EDIT_POST: a title, a
 * caption and an image from the gallery. A newly chosen image is uploaded first; the post then
 * carries the address the upload answers.
 */
public class CreateFeedActivity extends AppCompatActivity {
    /**
     * Request code that onActivityResult matches, so results from any other started activity are
     * ignored.
     */
    private static final int REQUEST_GALLERY = 1;
    private EditText edtTitle;
    private EditText edtCaption;
    private ImageView imgPost;
    /**
     * Stays null until the user picks an image; send uses null to skip the upload step.
     */
    private Uri imageUri;
    /**
     * Null means create mode; when set, send accepts the form without a new image and savePost
     * calls editPost with this post's id.
     */
    private Post editPost;
    private Methods methods;
    private RoyaltyPreference royaltyPreference;
    /**
     * Opened in send and closed by savePost's success path, by failed or by the read-error branch;
     * it is kept as a field so the async callbacks can reach it.
     */
    private RoyaltyProgressDialog pd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_feed);
        methods = new Methods(this);
        royaltyPreference = new RoyaltyPreference(this);
        edtTitle = findViewById(R.id.edt_title);
        edtCaption = findViewById(R.id.edt_caption);
        imgPost = findViewById(R.id.img_post);

        // getStringExtra gives null when the screen is started without the extra, which leaves
        // editPost null and the form empty for a new post.
        String postJson = getIntent().getStringExtra(new IntentConstants().EDIT_POST);
        if (postJson != null) {
            editPost = new Gson().fromJson(postJson, Post.class);
            edtTitle.setText(editPost.getHeader());
            edtCaption.setText(editPost.getCaption());
            Glide.with(this).load(editPost.getImage_url()).placeholder(R.drawable.placeholder).into(imgPost);
        }

        findViewById(R.id.btnBack).setOnClickListener(view -> finish());
        findViewById(R.id.btn_gallery).setOnClickListener(view -> {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            startActivityForResult(intent, REQUEST_GALLERY);
        });
        findViewById(R.id.btn_post).setOnClickListener(view -> send());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick fails the RESULT_OK check, so an image chosen earlier stays in
        // imageUri.
        if (requestCode == REQUEST_GALLERY && resultCode == RESULT_OK && data != null && data.getData() != null) {
            imageUri = data.getData();
            Glide.with(this).load(imageUri).into(imgPost);
        }
    }

    private void send() {
        // Fields are checked in order title, caption, image, and the first failure returns before
        // the dialog opens, so no dialog is left showing.
        if (edtTitle.getText().toString().trim().isEmpty()) {
            edtTitle.setError(getString(R.string.required));
            return;
        }
        if (edtCaption.getText().toString().trim().isEmpty()) {
            edtCaption.setError(getString(R.string.required));
            return;
        }
        // A new post needs a picked image; an edited post may keep its old one.
        if (imageUri == null && editPost == null) {
            methods.showToast(getString(R.string.choose_image));
            return;
        }
        pd = methods.showProgressDialog();
        // Editing without a new image sends the stored image address and makes no upload call.
        if (imageUri == null) {
            savePost(editPost.getImage_url());
            return;
        }
        byte[] image;
        // try-with-resources closes the stream. If openInputStream returns null, in.read throws a
        // NullPointerException, which the catch below handles.
        try (InputStream in = getContentResolver().openInputStream(imageUri)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // The file is copied in 8192-byte chunks; a 20000-byte image reads 8192, 8192 and 3616
            // bytes, then read returns -1 and the loop ends.
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            image = out.toByteArray();
        } catch (IOException | NullPointerException e) {
            methods.cancelProgressDialog(pd);
            methods.showToast(getString(R.string.error));
            return;
        }
        // The bytes go out as multipart part "image" with file name "post.jpg".
        MultipartBody.Part part = MultipartBody.Part.createFormData("image", "post.jpg",
                RequestBody.create(MediaType.parse("image/*"), image));
        ApiClient.getClient().create(ApiInterface.class)
                .uploadPostImage("Bearer " + royaltyPreference.getLoggedInToken(), part)
                .enqueue(new Callback<ServerResponse>() {
                    @Override
                    public void onResponse(Call<ServerResponse> call, Response<ServerResponse> response) {
                        // The body's result is the address of the uploaded image, which becomes
                        // the image of the post. A non-2xx reply or an empty body reaches failed
                        // with null and shows a toast.
                        if (response.isSuccessful() && response.body() != null) {
                            savePost(response.body().getResult());
                        } else {
                            failed(null);
                        }
                    }

                    @Override
                    public void onFailure(Call<ServerResponse> call, Throwable t) {
                        failed(t);
                    }
                });
    }

    /**
     * image is either the old address from editPost or the address the upload returned.
     */
    private void savePost(String image) {
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
        String token = "Bearer " + royaltyPreference.getLoggedInToken();
        String title = edtTitle.getText().toString().trim();
        String caption = edtCaption.getText().toString().trim();
        // The same title, caption and image go to addPost for a new post, or to editPost together
        // with the post's id.
        Call<Post> call = editPost == null ? apiInterface.addPost(token, image, title, caption)
                : apiInterface.editPost(token, image, title, caption, editPost.getId());
        call.enqueue(new Callback<Post>() {
            @Override
            public void onResponse(Call<Post> call, Response<Post> response) {
                // Only the HTTP status is checked; the returned Post is not read before the screen
                // closes.
                if (response.isSuccessful()) {
                    methods.cancelProgressDialog(pd);
                    finish();
                } else {
                    failed(null);
                }
            }

            @Override
            public void onFailure(Call<Post> call, Throwable t) {
                failed(t);
            }
        });
    }

    /**
     * t is null for HTTP errors and a Throwable for transport failures.
     */
    private void failed(Throwable t) {
        methods.cancelProgressDialog(pd);
        // null instanceof gives false, so HTTP errors show the generic toast and only I/O failures
        // show the connection snack bar.
        if (t instanceof IOException) {
            methods.showInternetSnackBar();
        } else {
            methods.showToast(getString(R.string.error));
        }
    }
}
