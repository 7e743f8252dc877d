// Stand-in for edu.duke.cabig.javar.io.StatMLSerializer: turns an object array into base64 text
// through Java serialization and back. Only what this project calls.
package edu.duke.cabig.javar.io;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Base64;

public class StatMLSerializer {

	/**
	 * @param target
	 *          not used; callers pass null
	 * @param values
	 * @return the values as base64 text
	 */
	public String serialize(Object target, Object[] values) throws StatMLSerializationException, IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ObjectOutputStream out = new ObjectOutputStream(bytes);
		out.writeObject(values);
		out.close();
		return Base64.getEncoder().encodeToString(bytes.toByteArray());
	}

	public Object[] deserialize(String text) throws StatMLSerializationException, IOException {
		ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.getDecoder().decode(text)));
		try {
			return (Object[]) in.readObject();
		} catch (ClassNotFoundException e) {
			throw new StatMLSerializationException("unknown class in serialized values", e);
		} finally {
			in.close();
		}
	}
}
