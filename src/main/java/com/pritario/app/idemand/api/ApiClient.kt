/*
 * Builds one shared OkHttp client and two Retrofit instances on it, one for the main API and one
 * for uploads, and hands out service proxies from them. Every call passes through the same
 * header-adding interceptor and 30-second timeouts. Retrofit callbacks are posted to the main
 * looper. Helpers wrap files, byte ranges and strings as request bodies. All of this is set up
 * once, in the object's initializer, on first access.
 */
package com.pritario.app.idemand.api

import android.os.Handler
import android.os.Looper
import com.google.gson.GsonBuilder
import com.pritario.app.idemand.utils.AppPref
import com.pritario.app.idemand.utils.PrefUtils
import java.io.File
import java.util.concurrent.Executor
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object ApiClient {
    private val TAG = ApiClient::class.java.simpleName
    private val loggingInterceptor = HttpLoggingInterceptor()
    private val okHttpClient: OkHttpClient
    private val retrofit: Retrofit
    private var apiInterface: ApiInterface? = null
    private val uploadRetrofit: Retrofit
    private var uploadInterface: ApiInterface? = null
    // Callbacks run on the main thread, as Retrofit does on a device, also where it can't tell it is on Android.
    private val mainThread = Executor { Handler(Looper.getMainLooper()).post(it) }

    init {
        // Level NONE keeps the interceptor in the chain but logs nothing; raising the level turns
        // on request and response logging.
        loggingInterceptor.level = HttpLoggingInterceptor.Level.NONE
        okHttpClient = OkHttpClient().newBuilder()
            .addInterceptor(loggingInterceptor)
            // Adds the stored auth token and the app language to every request
            .addNetworkInterceptor(Interceptor { chain ->
                val request = chain.request()
                // Both values are read from preferences each time a request goes out, so a token
                // stored later applies to later calls without rebuilding the client.
                val authenticateRequest =
                    request.newBuilder().addHeader("Authorization", "" + PrefUtils.getString("Authorization", "")).addHeader("Accept-Language", "" + AppPref.getString("LANGUAGE_CODE", "en"))
                        .build()
                chain.proceed(authenticateRequest)
            })
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .callTimeout(30, TimeUnit.SECONDS)
            .build()

        // A JVM system property can override the base URL; otherwise the default is used, and
        // Retrofit needs it to end with a slash.
        retrofit = Retrofit.Builder()
            .baseUrl(System.getProperty("idemand.api_url", "https://service.example:4002/api/v1/"))
            .addConverterFactory(GsonConverterFactory.create(GsonBuilder().create()))
            .client(okHttpClient)
            .callbackExecutor(mainThread)
            .build()

        // Reuses okHttpClient, so uploads get the same headers and timeouts while going to a
        // different base URL.
        uploadRetrofit = Retrofit.Builder()
            .baseUrl(System.getProperty("idemand.upload_url", "https://service.example/api/v1/"))
            .addConverterFactory(GsonConverterFactory.create(GsonBuilder().create()))
            .client(okHttpClient)
            .callbackExecutor(mainThread)
            .build()
    }

    fun <T> createService(tClass: Class<T>):T{
       return  retrofit.create(tClass)
    }

    /**
     * toMediaType throws on a malformed MIME type.
     */
    fun createUploadRequestBody(file: File, mimeType: String): RequestBody =
        file.asRequestBody(mimeType.toMediaType())
    /**
     * Only bytes 0 until size are sent, so a larger buffer can be passed; a malformed MIME type
     * gives a null media type instead of throwing.
     */
    fun createUploadRequestBody(audioBytes: ByteArray, mimeType:String,size:Int): RequestBody {
        return audioBytes.toRequestBody(mimeType.toMediaTypeOrNull(), 0, size)
    }
    /**
     * Wraps plain text as a multipart part body, for example a form field sent alongside an
     * uploaded file.
     */
    fun toPlainTextBody(string: String):RequestBody = string.toRequestBody("multipart/form-data".toMediaType())
    fun <T> createUploadService(tClass: Class<T>):T{
        return  uploadRetrofit.create(tClass)
    }
}
