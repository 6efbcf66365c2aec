package com.jetbrains.beans;

import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.lang.annotation.Annotation;
import java.lang.invoke.MethodHandle;
import java.lang.invoke.MethodHandles;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import com.jetbrains.codeWithMe.model.ArgumentPacker;
import org.jetbrains.annotations.Nullable;

public class PropertyAccessor {
    private static final ConcurrentHashMap<Class, List<BeanProperty>> propertyCache;
    private static final ConcurrentHashMap<Class, MethodHandle> handleCache;
    private static Set<String> allowedNames;
    private static final String[] encodedStrings;
    private static final String[] decodedStrings;

    public PropertyAccessor() {
    }

    public static boolean isAllowed(long key, String name) {
        try {
            return ((Set) ArgumentPacker.resolveField(-6237559302659963186L, key).get(null)).contains(name);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static List getProperties(Class type, long key) {
        try {
            long collectKey = key ^ 0x640201efc053L;
            String[] flags = AgreementException.getFlags();
            List cached = (List) ((ConcurrentHashMap) ArgumentPacker.resolveField(-6679992667346588235L, key).get(null)).get(type);
            if (flags != null) {
                return cached;
            } else if (cached == null) {
                Object[] collectArgs = ArgumentPacker.pack(type, collectKey);
                Method collectMethod = ArgumentPacker.resolveMethod(-6668672726428838672L, key);
                List collected;
                try {
                    collected = (List) collectMethod.invoke(null, collectArgs);
                } catch (InvocationTargetException e) {
                    throw e.getTargetException();
                }
                ((ConcurrentHashMap) ArgumentPacker.resolveField(-6679992667346588235L, key).get(null)).put(type, collected);
                return collected;
            } else {
                return cached;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    private static List collectProperties(Class type, long key) {
        try {
            long filterKey = key ^ 0x6da320c4ca77L;
            long propertyKey = key ^ 0x6c1b4b88c3f7L;
            String[] flags = AgreementException.getFlags();

            try {
                ArrayList properties = new ArrayList<>();
                PropertyDescriptor[] descriptors = Introspector.getBeanInfo(type).getPropertyDescriptors();
                int count = descriptors.length;
                int index = 0;

                do {
                    if (index >= count) {
                        return properties;
                    }
                    PropertyDescriptor descriptor = descriptors[index];
                    String name = descriptor.getName();
                    Object[] filterArgs = ArgumentPacker.pack(filterKey, name);
                    Method filterMethod = ArgumentPacker.resolveMethod(7144693298531602411L, key);
                    boolean listed;
                    try {
                        listed = (Boolean) filterMethod.invoke(null, filterArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }
                    if (flags == null) {
                        if (!listed) {
                            properties.add(new BeanProperty(propertyKey, name, descriptor.getPropertyType(), descriptor.getReadMethod(), descriptor.getWriteMethod()));
                        } else if (key <= 0L) {
                            // checks the same descriptor again
                            continue;
                        }
                    }
                    index++;
                } while (flags == null);

                return properties;
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Nullable
    private static MethodHandle findHandle(long key, Class type) throws NoSuchMethodException, IllegalAccessException {
        try {
            String[] flags = AgreementException.getFlags();
            Object cached = (ConcurrentHashMap) ArgumentPacker.resolveField(-1281099511499714105L, key).get(null);
            if (key < 0L) {
                return (MethodHandle) cached;
            }

            if (flags == null) {
                if (!((ConcurrentHashMap) cached).containsKey(type)) {
                    Object[] lookupArgs = ArgumentPacker.emptyPack();
                    Method lookupMethod = ArgumentPacker.resolveMethod(-1284663171018882495L, key);
                    MethodHandles.Lookup lookup;
                    try {
                        lookup = (MethodHandles.Lookup) lookupMethod.invoke(null, lookupArgs);
                    } catch (InvocationTargetException e) {
                        throw e.getTargetException();
                    }

                    try {
                        String methodName = decode(-1161018060 - 7815, 1161018060 - 14145, (int) key);
                        Object[] typeArgs = ArgumentPacker.pack(String.class, String.class, new Class[]{});
                        Method typeMethod = ArgumentPacker.resolveMethod(-1280346214402783840L, key);
                        Object methodType;
                        try {
                            methodType = typeMethod.invoke(null, typeArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Object[] findArgs = ArgumentPacker.pack(type, methodName, methodType);
                        Method findMethod = ArgumentPacker.resolveMethod(-1280389481715194208L, key);
                        MethodHandle handle;
                        try {
                            handle = (MethodHandle) findMethod.invoke(lookup, findArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        ((ConcurrentHashMap) ArgumentPacker.resolveField(-1281099511499714105L, key).get(null)).put(type, handle);
                        return handle;
                    } catch (ReflectiveOperationException failure) {
                        return null;
                    }
                }

                cached = (ConcurrentHashMap) ArgumentPacker.resolveField(-1281099511499714105L, key).get(null);
            }

            return (MethodHandle) ((ConcurrentHashMap) cached).get(type);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static String describe(int keyHigh, int keyMid, char keyLow, Object target) {
        try {
            long key = (long) keyHigh << 32 | (long) keyMid << 48 >>> 32 | (long) keyLow << 48 >>> 48;
            long propertiesKey = key ^ 0x17d666cdd829L;
            long nameKey = key ^ 0x95e0d5972d9L;
            int nameKeyHigh = (int) (nameKey >>> 32);
            int nameKeyMid = (int) (nameKey << 32 >>> 48);
            int nameKeyLow = (int) (nameKey << 48 >>> 48);
            long readerKey = key ^ 0x195e6cfb21ddL;
            int readerKeyHigh = (int) (readerKey >>> 32);
            int readerKeyMid = (int) (readerKey << 32 >>> 48);
            int readerKeyLow = (int) (readerKey << 48 >>> 48);
            long handleKey = key ^ 0x70e2a71e9558L;
            StringBuilder builder = new StringBuilder();
            Class type = target.getClass();
            builder.append(type.getSimpleName());
            String[] flags = AgreementException.getFlags();
            builder.append("");
            boolean first = true;
            Object[] propertiesArgs = ArgumentPacker.pack(type, propertiesKey);
            Method propertiesMethod = ArgumentPacker.resolveMethod(8807009311443872200L, key);
            List properties;
            try {
                properties = (List) propertiesMethod.invoke(null, propertiesArgs);
            } catch (InvocationTargetException e) {
                throw e.getTargetException();
            }
            Iterator iterator = properties.iterator();

            while (true) {
                if (iterator.hasNext()) {
                    BeanProperty property = (BeanProperty) iterator.next();

                    try {
                        Object[] nameArgs = ArgumentPacker.pack(nameKeyHigh, nameKeyMid, (char) nameKeyLow);
                        Method nameMethod = ArgumentPacker.resolveMethod(8807674906941793525L, key);
                        String name;
                        try {
                            name = (String) nameMethod.invoke(property, nameArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Object[] readerArgs = ArgumentPacker.pack(readerKeyHigh, readerKeyMid, (char) readerKeyLow);
                        Method readerMethod = ArgumentPacker.resolveMethod(8807752453238045964L, key);
                        Method readMethod;
                        try {
                            readMethod = (Method) readerMethod.invoke(property, readerArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Object[] readArgs = ArgumentPacker.pack(target, new Object[0]);
                        Method invokeMethod = ArgumentPacker.resolveMethod(8845148618084412665L, key);
                        Object value;
                        try {
                            value = invokeMethod.invoke(readMethod, readArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }

                        if (flags != null) {
                            break;
                        }

                        Object[] annotationArgs = ArgumentPacker.pack(AnnotationType.class);
                        Method annotationMethod = ArgumentPacker.resolveMethod(8891148170892078087L, key);
                        Object annotation;
                        try {
                            annotation = annotationMethod.invoke(readMethod, annotationArgs);
                        } catch (InvocationTargetException e) {
                            throw e.getTargetException();
                        }
                        Object shown = (Annotation) annotation;

                        String text;
                        if (keyMid >= 0 && shown == null) {
                            Object[] handleArgs = ArgumentPacker.pack(handleKey, type);
                            Method handleMethod = ArgumentPacker.resolveMethod(8891208146737533909L, key);
                            MethodHandle formatter;
                            try {
                                formatter = (MethodHandle) handleMethod.invoke(null, handleArgs);
                            } catch (InvocationTargetException e) {
                                throw e.getTargetException();
                            }
                            if (formatter != null) {
                                Object[] bindArgs = ArgumentPacker.pack(target);
                                Method bindMethod = ArgumentPacker.resolveMethod(8890736664047046039L, key);
                                Object bound;
                                try {
                                    bound = bindMethod.invoke(formatter, bindArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                Object[] formatArgs = ArgumentPacker.pack(Arrays.asList(name, value));
                                Method formatMethod = ArgumentPacker.resolveMethod(8890758511544888241L, key);
                                Object formatted;
                                try {
                                    formatted = formatMethod.invoke(bound, formatArgs);
                                } catch (InvocationTargetException e) {
                                    throw e.getTargetException();
                                }
                                text = (String) formatted;
                            } else {
                                text = String.valueOf(value);
                            }
                        } else {
                            if (keyMid >= 0) {
                                shown = value;
                            }
                            if (shown == null) {
                                text = "";
                            } else {
                                // annotated values are masked unless empty
                                text = value.toString();
                                text = text.isEmpty() ? "" : decode(500294190 + (char) -11834, -500425260 - -(char) -7082, (int) key);
                            }
                        }

                        if (keyMid >= 0) {
                            if (first) {
                                first = false;
                            } else {
                                builder.append(decode(500294190 + (char) -11831, 500294190 + (char) -18690, (int) key));
                            }
                        }

                        builder.append(name).append(decode(500294190 + (char) -11832, -500294190 + -(char) -9710, (int) key)).append(text).append("");
                    } catch (ReflectiveOperationException error) {
                        error.printStackTrace();
                    } catch (Throwable error) {
                        throw new RuntimeException(error);
                    }

                    if (flags == null) {
                        continue;
                    }
                }

                builder.append("");
                break;
            }

            return builder.toString();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    private static String decode(int index, int seed, int key) {
        int slot = (index ^ key ^ 0xffffcb08) & 0xffff;
        if (decodedStrings[slot] == null) {
            char[] chars = encodedStrings[slot].toCharArray();
            int shift;
            switch (chars[0] & 0xff) {
            case 0:
                shift = 131;
                break;
            case 1:
                shift = 203;
                break;
            case 2:
                shift = 61;
                break;
            case 3:
                shift = 121;
                break;
            case 4:
                shift = 90;
                break;
            case 5:
                shift = 98;
                break;
            case 6:
                shift = 73;
                break;
            case 7:
                shift = 104;
                break;
            case 8:
                shift = 43;
                break;
            case 9:
                shift = 107;
                break;
            case 10:
                shift = 139;
                break;
            case 11:
                shift = 239;
                break;
            case 12:
                shift = 33;
                break;
            case 13:
                shift = 207;
                break;
            case 14:
                shift = 7;
                break;
            case 15:
                shift = 143;
                break;
            case 16:
                shift = 82;
                break;
            case 17:
                shift = 165;
                break;
            case 18:
                shift = 125;
                break;
            case 19:
                shift = 72;
                break;
            case 20:
                shift = 66;
                break;
            case 21:
                shift = 30;
                break;
            case 22:
                shift = 235;
                break;
            case 23:
                shift = 96;
                break;
            case 24:
                shift = 227;
                break;
            case 25:
                shift = 190;
                break;
            case 26:
                shift = 63;
                break;
            case 27:
                shift = 112;
                break;
            case 28:
                shift = 240;
                break;
            case 29:
                shift = 17;
                break;
            case 30:
                shift = 39;
                break;
            case 31:
                shift = 197;
                break;
            case 32:
                shift = 80;
                break;
            case 33:
                shift = 228;
                break;
            case 34:
                shift = 81;
                break;
            case 35:
                shift = 142;
                break;
            case 36:
                shift = 59;
                break;
            case 37:
                shift = 9;
                break;
            case 38:
                shift = 236;
                break;
            case 39:
                shift = 198;
                break;
            case 40:
                shift = 218;
                break;
            case 41:
                shift = 193;
                break;
            case 42:
                shift = 138;
                break;
            case 43:
                shift = 146;
                break;
            case 44:
                shift = 115;
                break;
            case 45:
                shift = 122;
                break;
            case 46:
                shift = 242;
                break;
            case 47:
                shift = 195;
                break;
            case 48:
                shift = 78;
                break;
            case 49:
                shift = 149;
                break;
            case 50:
                shift = 201;
                break;
            case 51:
                shift = 232;
                break;
            case 52:
                shift = 254;
                break;
            case 53:
                shift = 172;
                break;
            case 54:
                shift = 230;
                break;
            case 55:
                shift = 102;
                break;
            case 56:
                shift = 144;
                break;
            case 57:
                shift = 221;
                break;
            case 58:
                shift = 255;
                break;
            case 59:
                shift = 210;
                break;
            case 60:
                shift = 10;
                break;
            case 61:
                shift = 79;
                break;
            case 62:
                shift = 247;
                break;
            case 63:
                shift = 25;
                break;
            case 64:
                shift = 87;
                break;
            case 65:
                shift = 199;
                break;
            case 66:
                shift = 179;
                break;
            case 67:
                shift = 226;
                break;
            case 68:
                shift = 220;
                break;
            case 69:
                shift = 171;
                break;
            case 70:
                shift = 97;
                break;
            case 71:
                shift = 100;
                break;
            case 72:
                shift = 16;
                break;
            case 73:
                shift = 74;
                break;
            case 74:
                shift = 251;
                break;
            case 75:
                shift = 250;
                break;
            case 76:
                shift = 180;
                break;
            case 77:
                shift = 148;
                break;
            case 78:
                shift = 95;
                break;
            case 79:
                shift = 141;
                break;
            case 80:
                shift = 136;
                break;
            case 81:
                shift = 215;
                break;
            case 82:
                shift = 94;
                break;
            case 83:
                shift = 127;
                break;
            case 84:
                shift = 13;
                break;
            case 85:
                shift = 109;
                break;
            case 86:
                shift = 64;
                break;
            case 87:
                shift = 19;
                break;
            case 88:
                shift = 68;
                break;
            case 89:
                shift = 76;
                break;
            case 90:
                shift = 184;
                break;
            case 91:
                shift = 69;
                break;
            case 92:
                shift = 253;
                break;
            case 93:
                shift = 183;
                break;
            case 94:
                shift = 132;
                break;
            case 95:
                shift = 192;
                break;
            case 96:
                shift = 206;
                break;
            case 97:
                shift = 133;
                break;
            case 98:
                shift = 42;
                break;
            case 99:
                shift = 22;
                break;
            case 100:
                shift = 119;
                break;
            case 101:
                shift = 110;
                break;
            case 102:
                shift = 71;
                break;
            case 103:
                shift = 216;
                break;
            case 104:
                shift = 116;
                break;
            case 105:
                shift = 166;
                break;
            case 106:
                shift = 248;
                break;
            case 107:
                shift = 223;
                break;
            case 108:
                shift = 243;
                break;
            case 109:
                shift = 140;
                break;
            case 110:
                shift = 36;
                break;
            case 111:
                shift = 0;
                break;
            case 112:
                shift = 214;
                break;
            case 113:
                shift = 170;
                break;
            case 114:
                shift = 34;
                break;
            case 115:
                shift = 84;
                break;
            case 116:
                shift = 187;
                break;
            case 117:
                shift = 205;
                break;
            case 118:
                shift = 246;
                break;
            case 119:
                shift = 2;
                break;
            case 120:
                shift = 15;
                break;
            case 121:
                shift = 156;
                break;
            case 122:
                shift = 161;
                break;
            case 123:
                shift = 252;
                break;
            case 124:
                shift = 67;
                break;
            case 125:
                shift = 129;
                break;
            case 126:
                shift = 135;
                break;
            case 127:
                shift = 157;
                break;
            case 128:
                shift = 120;
                break;
            case 129:
                shift = 11;
                break;
            case 130:
                shift = 154;
                break;
            case 131:
                shift = 124;
                break;
            case 132:
                shift = 196;
                break;
            case 133:
                shift = 212;
                break;
            case 134:
                shift = 18;
                break;
            case 135:
                shift = 23;
                break;
            case 136:
                shift = 204;
                break;
            case 137:
                shift = 173;
                break;
            case 138:
                shift = 178;
                break;
            case 139:
                shift = 158;
                break;
            case 140:
                shift = 37;
                break;
            case 141:
                shift = 58;
                break;
            case 142:
                shift = 126;
                break;
            case 143:
                shift = 49;
                break;
            case 144:
                shift = 177;
                break;
            case 145:
                shift = 57;
                break;
            case 146:
                shift = 53;
                break;
            case 147:
                shift = 244;
                break;
            case 148:
                shift = 189;
                break;
            case 149:
                shift = 105;
                break;
            case 150:
                shift = 153;
                break;
            case 151:
                shift = 217;
                break;
            case 152:
                shift = 234;
                break;
            case 153:
                shift = 4;
                break;
            case 154:
                shift = 14;
                break;
            case 155:
                shift = 231;
                break;
            case 156:
                shift = 162;
                break;
            case 157:
                shift = 208;
                break;
            case 158:
                shift = 167;
                break;
            case 159:
                shift = 238;
                break;
            case 160:
                shift = 237;
                break;
            case 161:
                shift = 85;
                break;
            case 162:
                shift = 123;
                break;
            case 163:
                shift = 47;
                break;
            case 164:
                shift = 219;
                break;
            case 165:
                shift = 31;
                break;
            case 166:
                shift = 233;
                break;
            case 167:
                shift = 225;
                break;
            case 168:
                shift = 29;
                break;
            case 169:
                shift = 150;
                break;
            case 170:
                shift = 70;
                break;
            case 171:
                shift = 229;
                break;
            case 172:
                shift = 101;
                break;
            case 173:
                shift = 114;
                break;
            case 174:
                shift = 21;
                break;
            case 175:
                shift = 41;
                break;
            case 176:
                shift = 77;
                break;
            case 177:
                shift = 52;
                break;
            case 178:
                shift = 249;
                break;
            case 179:
                shift = 50;
                break;
            case 180:
                shift = 56;
                break;
            case 181:
                shift = 155;
                break;
            case 182:
                shift = 194;
                break;
            case 183:
                shift = 27;
                break;
            case 184:
                shift = 134;
                break;
            case 185:
                shift = 86;
                break;
            case 186:
                shift = 147;
                break;
            case 187:
                shift = 1;
                break;
            case 188:
                shift = 40;
                break;
            case 189:
                shift = 152;
                break;
            case 190:
                shift = 169;
                break;
            case 191:
                shift = 185;
                break;
            case 192:
                shift = 176;
                break;
            case 193:
                shift = 48;
                break;
            case 194:
                shift = 12;
                break;
            case 195:
                shift = 35;
                break;
            case 196:
                shift = 91;
                break;
            case 197:
                shift = 224;
                break;
            case 198:
                shift = 26;
                break;
            case 199:
                shift = 6;
                break;
            case 200:
                shift = 20;
                break;
            case 201:
                shift = 200;
                break;
            case 202:
                shift = 113;
                break;
            case 203:
                shift = 92;
                break;
            case 204:
                shift = 44;
                break;
            case 205:
                shift = 99;
                break;
            case 206:
                shift = 46;
                break;
            case 207:
                shift = 117;
                break;
            case 208:
                shift = 151;
                break;
            case 209:
                shift = 191;
                break;
            case 210:
                shift = 118;
                break;
            case 211:
                shift = 137;
                break;
            case 212:
                shift = 103;
                break;
            case 213:
                shift = 128;
                break;
            case 214:
                shift = 174;
                break;
            case 215:
                shift = 181;
                break;
            case 216:
                shift = 83;
                break;
            case 217:
                shift = 186;
                break;
            case 218:
                shift = 222;
                break;
            case 219:
                shift = 175;
                break;
            case 220:
                shift = 163;
                break;
            case 221:
                shift = 93;
                break;
            case 222:
                shift = 28;
                break;
            case 223:
                shift = 5;
                break;
            case 224:
                shift = 89;
                break;
            case 225:
                shift = 168;
                break;
            case 226:
                shift = 209;
                break;
            case 227:
                shift = 24;
                break;
            case 228:
                shift = 55;
                break;
            case 229:
                shift = 202;
                break;
            case 230:
                shift = 130;
                break;
            case 231:
                shift = 160;
                break;
            case 232:
                shift = 62;
                break;
            case 233:
                shift = 54;
                break;
            case 234:
                shift = 38;
                break;
            case 235:
                shift = 88;
                break;
            case 236:
                shift = 108;
                break;
            case 237:
                shift = 164;
                break;
            case 238:
                shift = 159;
                break;
            case 239:
                shift = 32;
                break;
            case 240:
                shift = 188;
                break;
            case 241:
                shift = 111;
                break;
            case 242:
                shift = 3;
                break;
            case 243:
                shift = 245;
                break;
            case 244:
                shift = 145;
                break;
            case 245:
                shift = 182;
                break;
            case 246:
                shift = 211;
                break;
            case 247:
                shift = 45;
                break;
            case 248:
                shift = 75;
                break;
            case 249:
                shift = 60;
                break;
            case 250:
                shift = 8;
                break;
            case 251:
                shift = 51;
                break;
            case 252:
                shift = 106;
                break;
            case 253:
                shift = 65;
                break;
            case 254:
                shift = 213;
                break;
            default:
                shift = 241;
            }

            int mixed = seed ^ key;
            int evenMask = (mixed & 255) - shift;
            if (evenMask < 0) {
                evenMask += 256;
            }

            int oddMask = ((mixed & '\uffff') >>> 8) - shift;
            if (oddMask < 0) {
                oddMask += 256;
            }

            for (int position = 0; position < chars.length; ++position) {
                if (position % 2 == 0) {
                    chars[position] = (char) (chars[position] ^ evenMask);
                    evenMask = ((evenMask >>> 3 | evenMask << 5) ^ chars[position]) & 255;
                } else {
                    chars[position] = (char) (chars[position] ^ oddMask);
                    oddMask = ((oddMask >>> 3 | oddMask << 5) ^ chars[position]) & 255;
                }
            }

            decodedStrings[slot] = (new String(chars)).intern();
        }

        return decodedStrings[slot];
    }

    // rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    static {
        try {
            long key = 94960129052365L;
            String[] strings = new String[10];
            int count = 0;
            String packed = "";
            int packedLength = "".length();
            char segmentLength = '\u0016';
            int offset = -1;
            int seed = 66;
            boolean lastBlock = false;

            while (true) {
                offset++;
                char[] chars = packed.substring(offset, offset + segmentLength).toCharArray();
                int position = 0;

                do {
                    int mask;
                    switch (position % 7) {
                    case 0:
                        mask = 24;
                        break;
                    case 1:
                        mask = 86;
                        break;
                    case 2:
                        mask = 64;
                        break;
                    case 3:
                        mask = 85;
                        break;
                    case 4:
                        mask = 99;
                        break;
                    case 5:
                        mask = 47;
                        break;
                    default:
                        mask = 127;
                    }

                    chars[position] = (char) (chars[position] ^ (seed ^ mask));
                    position++;
                } while (chars.length > position);

                strings[count++] = (new String(chars)).intern();
                if ((offset += segmentLength) < packedLength) {
                    segmentLength = packed.charAt(offset);
                    continue;
                }

                if (lastBlock) {
                    break;
                }

                packed = "";
                packedLength = "".length();
                segmentLength = '\u0007';
                offset = -1;
                seed = 122;
                lastBlock = true;
            }

            encodedStrings = strings;
            decodedStrings = new String[10];
            propertyCache = new ConcurrentHashMap<>();
            handleCache = new ConcurrentHashMap<>();
            HashSet names = new HashSet<>(Arrays.asList(new String[]{decode(1597874370 - 23297, -1597874370 - -(char) -26473, (int) key),
                    decode(1597874370 - 23298, -1597874370 - -13596, (int) key),
                    decode(1597874370 - 23295, -1597874370 - -(char) -29179, (int) key),
                    decode(1597874370 - 23296, 1597874370 - 25238, (int) key),
                    decode(1597874370 - 23285, -1597874370 - -24494, (int) key),
                    decode(1597874370 - 23286, -1597874370 - -30046, (int) key)}));
            ArgumentPacker.resolveField(-8263271934753758477L, key).set(null, names);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }
}
