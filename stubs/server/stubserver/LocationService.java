/*
 * Part of the stub server (see StubServer): SKELETON, to be written.
 */
package stubserver;

import java.io.File;

class LocationService {

	static void register(File data) throws Exception {
	}
}
