/*
 * Builds Retrofit service proxies for two backends: the main API and the tracer route API. Each
 * call builds a new OkHttp client with BASIC logging and 60-second read and connect timeouts. Each
 * base URL comes from a system property, falling back to the constant. createService reuses one
 * companion-level Retrofit.Builder, while createServiceGoTracer builds a new one on every call.
 */
package com.apps.data.source.remote

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Helper for create instance of api service
 */
class ServiceFactory {

    companion object {
        private const val API_BASE_URL = "https://api.fleet-service.example/"

        private const val BASE_GO_TRACER = "https://tracker.example:2527/route/"

        private val httpClient = OkHttpClient()

        /**
         * baseUrl is read once, when the companion initializes, so later changes to api.base.url
         * do not reach createService.
         */
        private val builder = Retrofit.Builder()
                .baseUrl(System.getProperty("api.base.url", API_BASE_URL))
                .addConverterFactory(GsonConverterFactory.create())

        @JvmStatic
        fun <S> createService(serviceClass: Class<S>): S {

            val logging = HttpLoggingInterceptor()
            // BASIC logs only request and response lines, not headers or bodies.
            logging.level = HttpLoggingInterceptor.Level.BASIC

            val client = OkHttpClient.Builder()
                    .addInterceptor(logging)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .build()

            // Builds from the shared builder, so every service made here gets the same base URL
            // and converter.
            val retrofit = builder.client(httpClient).client(client).build()
            return retrofit.create(serviceClass)
        }

        @JvmStatic
        fun <S> createServiceGoTracer(serviceClass: Class<S>): S {

            val logging = HttpLoggingInterceptor()
            logging.level = HttpLoggingInterceptor.Level.BASIC

            val client = OkHttpClient.Builder()
                    .addInterceptor(logging)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .build()

            val retrofit = Retrofit.Builder()
                    .baseUrl(System.getProperty("tracer.base.url", BASE_GO_TRACER))
                    .addConverterFactory(GsonConverterFactory.create())
                    .client(httpClient).client(client).build()

            return retrofit.create(serviceClass)
        }

    }
}
