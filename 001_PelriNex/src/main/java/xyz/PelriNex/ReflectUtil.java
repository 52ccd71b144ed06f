package xyz.PelriNex;

import java.lang.reflect.Constructor;
import java.util.Map;

public class ReflectUtil {
	public static Class loadedClass;
	public static FieldLookup cachedAccessor;
	public static ConstructorResolver cachedWrapper;
	public static boolean disabledFlag;

	static {
		String[] decryptedNames = new String[2];
		int nameScript = 0;
		String packedNames = FieldLookup.StringCipher.decode("", -920785795);
		int nameLength = packedNames.length();
		int nameDivisor = 15;
		int nameCursor = -1;
		// the packed text holds length-prefixed names whose characters are xor-ed by position
		while (true) {
			nameCursor++;
			String token = packedNames.substring(nameCursor, nameCursor + nameDivisor);
			char[] tokenChars = token.toCharArray();
			int objInner = 0;
			do {
				int operResult;
				switch (objInner % 7) {
				case 0:
					operResult = 80;
					break;
				case 1:
					operResult = 40;
					break;
				case 2:
					operResult = 113;
					break;
				case 3:
					operResult = 55;
					break;
				case 4:
					operResult = 95;
					break;
				case 5:
					operResult = 9;
					break;
				default:
					operResult = 47;
					break;
				}
				tokenChars[objInner] = (char) (tokenChars[objInner] ^ operResult);
				objInner++;
			} while (objInner < tokenChars.length);
			String decoded = new String(tokenChars).intern();
			decryptedNames[nameScript++] = decoded;
			if ((nameCursor += nameDivisor) < nameLength) {
				nameDivisor = packedNames.charAt(nameCursor);
				continue;
			}
			break;
		}
		ClassResolver cr = ReflectionHelper.getClassResolver();
		String[] resolveChoices = new String[2];
		resolveChoices[0] = PelriNexMenus.decryptString(decryptedNames[0]);
		resolveChoices[1] = PelriNexMenus.decryptString(decryptedNames[1]);
		loadedClass = cr.findClass(resolveChoices);
	}

	public static Object wrap(int key, Object value) throws ReflectiveOperationException {
		return newWrapper(ReflectionHelper.primitiveKind(value), key, value);
	}

	public static Object getMapValue(Object pickupWorld, int settingLeisure) throws ReflectiveOperationException {
		Object mapObject = ReflectionHelper.getFieldResolver().findFieldOfType(Map.class)
				.get(pickupWorld);
		Map mapObjectForObj = (Map) mapObject;
		return mapObjectForObj.get(settingLeisure);
	}

	public static Object getFieldObject(Object playerData) throws ReflectiveOperationException {
		FieldLookup accessor = cachedAccessor;
		if (accessor == null) {
			accessor = new FieldLookup(loadedClass);
			if (disabledFlag)
				throw null;
			cachedAccessor = accessor;
		}
		String[] fieldNames = new String[0xB5556EF9 ^ 0xB5556EF8];
		int fieldNameItemScript = 0x7789F033 ^ 0x7789F032;
		String fieldNameString = FieldLookup.StringCipher.decode("", -1532937104);
		fieldNames[0xFC2B8ECD ^ 0xFC2B8ECD] = PelriNexMenus.decryptString(fieldNameString);
		Object fieldObject = accessor.findField(fieldNames).get(playerData);
		return fieldObject;
	}

	public static int getIntField(Object recipe) throws ReflectiveOperationException {
		FieldLookup accessor = cachedAccessor;
		if (accessor == null) {
			accessor = new FieldLookup(loadedClass);
			if (disabledFlag)
				throw null;
			cachedAccessor = accessor;
		}
		String[] names = new String[1];
		int recipeNamesConvertedScript = 0xA90BEADF ^ 0xA90BEADF;
		String recipeStage1 = FieldLookup.StringCipher.decode("", -1865031792);
		names[0] = PelriNexMenus.decryptString(recipeStage1);
		return accessor.findField(names).getInt(recipe);
	}

	public static int getIntProperty(Object exitPacketGameProfileGameProfile) throws ReflectiveOperationException {
		FieldLookup gameProfileOutputGameProfile = cachedAccessor;
		if (gameProfileOutputGameProfile == null) {
			gameProfileOutputGameProfile = new FieldLookup(loadedClass);
			if (disabledFlag)
				throw null;
			cachedAccessor = gameProfileOutputGameProfile;
		}
		String[] exitPacketLocTo = new String[0x769D41A7 ^ 0x769D41A6];
		int exitPacketResizeRightScript = 0x755FD2EA ^ 0x755FD2EB;
		String exitPacketLocFrom = FieldLookup.StringCipher.decode("", 556372352);
		exitPacketLocTo[0x813C06B1 ^ 0x813C06B1] = PelriNexMenus.decryptString(exitPacketLocFrom);
		int field = gameProfileOutputGameProfile.findField(exitPacketLocTo).getInt(exitPacketGameProfileGameProfile);
		return field;
	}

	public static Object putMapValue(Object input, int profileName, Object exitProfile) throws ReflectiveOperationException {
		int gameProfile = ReflectionHelper.primitiveKind(exitProfile);
		((Map) ReflectionHelper.getFieldResolver()
				.findFieldOfType(Map.class).get(input))
				.put(profileName, newWrapper(gameProfile, profileName, exitProfile));
		return input;
	}

	public static Object newWrapper(int gameProfileClick, int gameProfileMiddleClick, Object gameProfileRightClick)
			throws ReflectiveOperationException {
		ConstructorResolver gameProfileLeftClick = cachedWrapper;
		if (gameProfileLeftClick == null) {
			gameProfileLeftClick = new ConstructorResolver(loadedClass);
			if (disabledFlag)
				throw null;
			cachedWrapper = gameProfileLeftClick;
		}
		Class[][] gameProfileRightClickObjectFlag = new Class[1][];
		Class[] gameProfileRightClickIntFlagFlag = new Class[3];
		gameProfileRightClickIntFlagFlag[0] = Integer.TYPE;
		gameProfileRightClickIntFlagFlag[1] = Integer.TYPE;
		gameProfileRightClickIntFlagFlag[2] = Object.class;
		gameProfileRightClickObjectFlag[0] = gameProfileRightClickIntFlagFlag;
		Constructor gameProfileRightClickConstructor = gameProfileLeftClick.getConstructor(gameProfileRightClickObjectFlag);
		Object[] gameProfileRightClickFlags = new Object[3];
		gameProfileRightClickFlags[0] = gameProfileClick;
		gameProfileRightClickFlags[1] = gameProfileMiddleClick;
		gameProfileRightClickFlags[2] = gameProfileRightClick;
		Object gameProfileRightClickInstance = gameProfileRightClickConstructor.newInstance(gameProfileRightClickFlags);
		return gameProfileRightClickInstance;
	}
}
