/*
 * Wraps an object and reads a boolean field from it once, at construction. The field is read
 * through an accessor that the static initializer looks up on an NMS class.
 */
package xyz.PelriNex;

public class ReflectiveBoolean extends ReflectiveObject {

	/**
	 * One accessor, looked up once, is shared by every instance.
	 */
	private static PermissionNodes accessor;
	
	static {
	// XOR-decodes the obfuscated string constant
	char[] chars = "".toCharArray();
	for (int j = 0; j < chars.length; j++) {
		int key;
		switch (j % 7) {
			case 0:
				key = 101;
				break;
			case 1:
				key = 122;
				break;
			case 2:
				key = 36;
				break;
			case 3:
				key = 48;
				break;
			case 4:
				key = 93;
				break;
			case 5:
				key = 99;
				break;
			default:
				key = 77;
				break;
		}
		chars[j] = (char) (chars[j] ^ key);
	}
	String decoded = new String(chars).intern();
	accessor = ClassLoaderUtil.loadNmsClass(CommandTeleportTask.decode(decoded)).getField(StringDecoder.decode(""));
	}
	
	private boolean enabled;
	public ReflectiveBoolean(Object base) {
	super(base);
	// The value is cached, so later changes to the underlying field are not seen by isEnabled.
	this.enabled = ((boolean)accessor.get(base));
	}
	
	public boolean isEnabled() {
	return this.enabled;
	}
	
	@Override
	public Object getHandle() {
	return super.getHandle();
	}
}
