/*
 * Retrofit interface for the contact list; ContactPickActivity subscribes on the io scheduler and
 * drops excluded ids.
 */
package com.norrano.contact.http;

import com.norrano.contact.bean.ContactInfo;
import com.norrano.icare.signal.http.BaseApiResult;

import java.util.List;

import retrofit2.http.GET;
import rx.Observable;

public interface ContactService {

    @GET("contact/list")
    Observable<BaseApiResult<List<ContactInfo>>> getContacts();
}
