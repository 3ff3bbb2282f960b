/*
 * Runs BaseRepository.requestHttp against the test Backend and checks the response code and body
 * handed to the callback. post blocks on a CompletableFuture until the callback completes it.
 */
package com.network.name;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.network.name.net.BaseRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CompletableFuture;

@RunWith(RobolectricTestRunner.class)
public class BaseRepositoryTest {

    private static String[] post(String url) throws Exception {
        TestSupport.backend();
        CompletableFuture<String[]> answer = new CompletableFuture<>();
        BaseRepository.requestHttp(null, url, new BaseRepository.ResponseCallback() {
            @Override
            public void onResponse(String responseCode, String responseData) {
                answer.complete(new String[]{responseCode, responseData});
            }
        });
        // get waits without a timeout, so a request whose callback never runs leaves the test
        // hanging.
        return answer.get();
    }

    @Test
    public void answersThroughTheStandInAndRefusesAMissingToken() throws Exception {
        String[] params = post("http://api.example/common/getAllParam");
        assertEquals("200", params[0]);
        assertTrue(params[1], params[1].contains("CustomerServiceQq"));
        // Without a logged-in token, the logout endpoint answers with code 1004.
        assertEquals("1004", post("http://api.example/api/logoutInfo")[0]);
    }
}
