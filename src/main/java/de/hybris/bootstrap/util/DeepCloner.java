package de.hybris.bootstrap.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.Serializable;

/**
 * Deep copy by serialization round trip; every reachable field must be Serializable.
 */
public class DeepCloner<T extends Serializable>
{
	public T cloneDeeply(T toClone)
	{
		try
		{
			final byte[] serializedObject = serialize(toClone);
			// A null argument fails here with a NullPointerException from getClass, not wrapped in
			// RuntimeException.
			final ClassLoader classLoader = toClone.getClass().getClassLoader();
			// A JDK class (a list or map, say) has no loader of its own, and the bootstrap loader does
			// not see application classes it holds, so these resolve through the context loader.
			return deserialize(serializedObject,
					classLoader != null ? classLoader : Thread.currentThread().getContextClassLoader());
		}
		catch (final IOException | ClassNotFoundException e)
		{
			throw new RuntimeException("Could not create a deep clone of object " + toClone, e);
		}
	}

	private byte[] serialize(T object) throws IOException
	{
		final ByteArrayOutputStream baos = new ByteArrayOutputStream();
		try (final ObjectOutputStream oos = new ObjectOutputStream(baos))
		{
			oos.writeObject(object);
		}
		// the object stream is closed (and flushed) before the bytes are taken
		return baos.toByteArray();
	}

	@SuppressWarnings({ "unchecked" })
	private T deserialize(byte[] serializedObject, ClassLoader classLoader) throws IOException, ClassNotFoundException
	{
		final ObjectInputStream ois = new ObjectInputStream(new ByteArrayInputStream(serializedObject))
		{
			@Override
			protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException
			{
				// Resolving every stream class through the loader chosen above keeps the clone's
				// classes the same as the source's; the default resolution may use a different
				// loader and fail or yield incompatible types.
				return Class.forName(desc.getName(), false, classLoader);
			}
		};
		return (T) ois.readObject();
	}
}
