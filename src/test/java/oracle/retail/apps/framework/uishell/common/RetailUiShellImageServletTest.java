/*
 * Checks that the image servlet answers a GET from a signed-in user who has no stored photo with
 * the bundled person icon. The response body must equal the classpath resource byte for byte, and
 * the content type must be JPEG.
 */
package oracle.retail.apps.framework.uishell.common;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import oracle.retail.apps.framework.test.MockFacesRequest;

import org.apache.myfaces.test.mock.MockHttpServletResponse;
import org.apache.myfaces.test.mock.MockServletOutputStream;

import org.junit.jupiter.api.Test;

class RetailUiShellImageServletTest {

    @Test
    void aUserWithoutPhotoGetsTheDefaultAvatar() throws Exception {
        try (MockFacesRequest faces = new MockFacesRequest().login("jane")) {
            faces.request.setMethod("GET");
            MockHttpServletResponse response = new MockHttpServletResponse();
            ByteArrayOutputStream written = new ByteArrayOutputStream();
            // The servlet writes into this buffer, so the body can be compared with the expected
            // bytes afterwards.
            response.setOutputStream(new MockServletOutputStream(written));

            new RetailUiShellImageServlet().service(faces.request, response);

            byte[] expected;
            // The icon is read from the test classpath. A missing resource would leave in null, so
            // the test would fail with an exception rather than an assertion.
            try (InputStream in = getClass().getClassLoader()
                                             .getResourceAsStream("META-INF/raf/retail-core/images/func_person_16_ena@2x.png")) {
                expected = in.readAllBytes();
            }
            assertEquals("image/jpeg", response.getContentType());
            assertArrayEquals(expected, written.toByteArray());
        }
    }
}
