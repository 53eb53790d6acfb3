package uk.brinerix.template.data;

import org.junit.Test;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import uk.brinerix.template.api.CmsEndpointInterface;
import uk.brinerix.template.api.CrmEndpointInterface;

/**
 * Retrofit reads every method's annotations up front (validateEagerly), so a request it could not
 * build (a @Path after a @Query, a @Url after a @Query, a multipart without parts...) fails here
 * instead of at the call.
 */
public class EndpointInterfacesTest {

    @Test
    public void everyEndpointMethodDeclaresABuildableRequest() {
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("http://127.0.0.1/")
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .validateEagerly(true)
                .build();
        retrofit.create(CmsEndpointInterface.class);
        retrofit.create(CrmEndpointInterface.class);
    }
}
