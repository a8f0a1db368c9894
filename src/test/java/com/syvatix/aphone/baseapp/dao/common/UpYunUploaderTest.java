package com.syvatix.aphone.baseapp.dao.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import org.junit.Test;

import com.syvatix.aphone.baseapp.AppTest;

public class UpYunUploaderTest extends AppTest {

	@Test
	public void anUploadAnswersTheUrlOfTheStoredFile() throws Exception {
		File file = File.createTempFile("story", ".png");
		Files.write(file.toPath(), new byte[] { 1, 2, 3 });
		// Order.stroy passes a fixed String[3] whose unused slots are null.
		String[] urls = UpYunUploader.upload("custom", new String[] { file.getPath(), null, null });
		assertEquals(1, urls.length);
		assertTrue(urls[0].startsWith(backend.baseUrl() + "/upload/custom/"));
		InputStream in = new URL(urls[0] + "!s").openStream();
		assertArrayEquals(new byte[] { 1, 2, 3 }, in.readAllBytes());
		in.close();
	}
}
