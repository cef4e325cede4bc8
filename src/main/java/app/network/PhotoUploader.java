/*
 * Builds a two-part multipart upload and returns the API call without running it.
 */
package app.network;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;

import app.store.PhotoUploadResponse;

public class PhotoUploader {

    public static Call<PhotoUploadResponse> uploadPhoto2(byte[] imageByte) {
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"), imageByte);
        // The bytes are sent under form field "file" with the filename "photo".
        MultipartBody.Part file = MultipartBody.Part.createFormData("file", "photo", requestBody);

        // The second part carries the literal text "description".
        RequestBody desc = RequestBody.create(MediaType.parse("multipart/form-data"), "description");

        // The Retrofit Call is not yet executed; the caller must execute or enqueue it.
        return ApiClient.INSTANCE.getEndpoint().uploadPhoto(desc, file);
    }
}
