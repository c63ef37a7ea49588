package app.network;

import android.util.Pair;

import logsupport.ObjectFormatter;

import com.android.tools.fd.runtime.IncrementalChange;
import com.android.tools.fd.runtime.InstantFixClassMap;

import java.util.Arrays;

public final class ArrayUtils {
    public ArrayUtils() {
        InstantFixClassMap.get(3783, 25081);
    }

    public static int getArrayDimensions(Object obj) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3783, 25082);
        if (incrementalChange != null) {
            return ((Number) incrementalChange._access$dispatch(25082, obj)).intValue();
        }
        int i = 0;
        while (i < obj.toString().length() && obj.toString().charAt(i) == '[') {
            i++;
        }
        return i;
    }

    public static Pair<Pair<Integer, Integer>, String> formatMatrix(Object obj) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3783, 25083);
        if (incrementalChange != null) {
            return (Pair) incrementalChange._access$dispatch(25083, obj);
        }
        int rows;
        int i;
        StringBuilder stringBuilder = new StringBuilder();
        if (obj instanceof int[][]) {
            int[][] iArr = (int[][]) obj;
            rows = iArr.length;
            i = iArr.length == 0 ? 0 : iArr[0].length;
            for (int[] row : (int[][]) obj) {
                stringBuilder.append(formatArray(row).second + "\n");
            }
        } else {
            int length;
            if (obj instanceof byte[][]) {
                byte[][] bArr = (byte[][]) obj;
                rows = bArr.length;
                if (bArr.length == 0) {
                    length = 0;
                } else {
                    length = bArr[0].length;
                }
                for (byte[] row : (byte[][]) obj) {
                    stringBuilder.append(formatArray(row).second + "\n");
                }
                i = length;
            } else if (obj instanceof short[][]) {
                short[][] sArr = (short[][]) obj;
                rows = sArr.length;
                if (sArr.length == 0) {
                    length = 0;
                } else {
                    length = sArr[0].length;
                }
                for (short[] row : (short[][]) obj) {
                    stringBuilder.append(formatArray(row).second + "\n");
                }
                i = length;
            } else if (obj instanceof long[][]) {
                long[][] jArr = (long[][]) obj;
                rows = jArr.length;
                if (jArr.length == 0) {
                    length = 0;
                } else {
                    length = jArr[0].length;
                }
                for (long[] row : (long[][]) obj) {
                    stringBuilder.append(formatArray(row).second + "\n");
                }
                i = length;
            } else if (obj instanceof float[][]) {
                float[][] fArr = (float[][]) obj;
                rows = fArr.length;
                if (fArr.length == 0) {
                    length = 0;
                } else {
                    length = fArr[0].length;
                }
                for (float[] row : (float[][]) obj) {
                    stringBuilder.append(formatArray(row).second + "\n");
                }
                i = length;
            } else if (obj instanceof double[][]) {
                double[][] dArr = (double[][]) obj;
                rows = dArr.length;
                if (dArr.length == 0) {
                    length = 0;
                } else {
                    length = dArr[0].length;
                }
                for (double[] row : (double[][]) obj) {
                    stringBuilder.append(formatArray(row).second + "\n");
                }
                i = length;
            } else if (obj instanceof boolean[][]) {
                boolean[][] zArr = (boolean[][]) obj;
                rows = zArr.length;
                if (zArr.length == 0) {
                    length = 0;
                } else {
                    length = zArr[0].length;
                }
                for (boolean[] row : (boolean[][]) obj) {
                    stringBuilder.append(formatArray(row).second + "\n");
                }
                i = length;
            } else if (obj instanceof char[][]) {
                char[][] cArr = (char[][]) obj;
                rows = cArr.length;
                if (cArr.length == 0) {
                    length = 0;
                } else {
                    length = cArr[0].length;
                }
                for (char[] row : (char[][]) obj) {
                    stringBuilder.append(formatArray(row).second + "\n");
                }
                i = length;
            } else {
                Object[][] objArr = (Object[][]) obj;
                rows = objArr.length;
                if (objArr.length == 0) {
                    length = 0;
                } else {
                    length = objArr[0].length;
                }
                for (Object[] row : (Object[][]) obj) {
                    stringBuilder.append(formatArray(row).second + "\n");
                }
                i = length;
            }
        }
        return Pair.create(Pair.create(Integer.valueOf(rows), Integer.valueOf(i)), stringBuilder.toString());
    }

    public static Pair formatArray(Object obj) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3783, 25084);
        if (incrementalChange != null) {
            return (Pair) incrementalChange._access$dispatch(25084, obj);
        }
        int length;
        StringBuilder stringBuilder = new StringBuilder("[");
        if (obj instanceof int[]) {
            int[] iArr = (int[]) obj;
            length = iArr.length;
            for (int value : (int[]) obj) {
                stringBuilder.append(value + ",\t");
            }
        } else if (obj instanceof byte[]) {
            byte[] bArr = (byte[]) obj;
            length = bArr.length;
            for (byte b : (byte[]) obj) {
                stringBuilder.append(b + ",\t");
            }
        } else if (obj instanceof short[]) {
            short[] sArr = (short[]) obj;
            length = sArr.length;
            for (int value : (short[]) obj) {
                stringBuilder.append(value + ",\t");
            }
        } else if (obj instanceof long[]) {
            long[] jArr = (long[]) obj;
            length = jArr.length;
            for (long value : (long[]) obj) {
                stringBuilder.append(value + ",\t");
            }
        } else if (obj instanceof float[]) {
            float[] fArr = (float[]) obj;
            length = fArr.length;
            for (float value : (float[]) obj) {
                stringBuilder.append(value + ",\t");
            }
        } else if (obj instanceof double[]) {
            double[] dArr = (double[]) obj;
            length = dArr.length;
            for (double value : (double[]) obj) {
                stringBuilder.append(value + ",\t");
            }
        } else if (obj instanceof boolean[]) {
            boolean[] zArr = (boolean[]) obj;
            length = zArr.length;
            for (boolean value : (boolean[]) obj) {
                stringBuilder.append(value + ",\t");
            }
        } else if (obj instanceof char[]) {
            char[] cArr = (char[]) obj;
            length = cArr.length;
            for (char value : (char[]) obj) {
                stringBuilder.append(value + ",\t");
            }
        } else {
            Object[] objArr = (Object[]) obj;
            length = objArr.length;
            for (Object element : (Object[]) obj) {
                stringBuilder.append(ObjectFormatter.format(element) + ",\t");
            }
        }
        // An empty array has no trailing ",\t" to replace
        if (length == 0) {
            return Pair.create(Integer.valueOf(length), stringBuilder.append("]").toString());
        }
        return Pair.create(Integer.valueOf(length), stringBuilder.replace(stringBuilder.length() - 2, stringBuilder.length(), "]").toString());
    }

    public static boolean isArray(Object obj) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3783, 25085);
        if (incrementalChange != null) {
            return ((Boolean) incrementalChange._access$dispatch(25085, obj)).booleanValue();
        }
        return obj.getClass().isArray();
    }

    public static char getArrayComponentType(Object obj) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3783, 25086);
        if (incrementalChange != null) {
            return ((Character) incrementalChange._access$dispatch(25086, obj)).charValue();
        }
        if (isArray(obj)) {
            String arrayString = obj.toString();
            return arrayString.substring(arrayString.lastIndexOf("[") + 1, arrayString.lastIndexOf("[") + 2).charAt(0);
        }
        return '\u0000';
    }

    private static void appendDeepArray(StringBuilder stringBuilder, Object obj) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3783, 25087);
        if (incrementalChange != null) {
            incrementalChange._access$dispatch(25087, stringBuilder, obj);
        } else if (!isArray(obj)) {
            stringBuilder.append(obj.toString());
        } else if (getArrayDimensions(obj) == 1) {
            switch (getArrayComponentType(obj)) {
                case 'B':
                    stringBuilder.append(Arrays.toString((byte[]) obj)).append("\n");
                    return;
                case 'C':
                    stringBuilder.append(Arrays.toString((char[]) obj)).append("\n");
                    return;
                case 'D':
                    stringBuilder.append(Arrays.toString((double[]) obj)).append("\n");
                    return;
                case 'F':
                    stringBuilder.append(Arrays.toString((float[]) obj)).append("\n");
                    return;
                case 'I':
                    stringBuilder.append(Arrays.toString((int[]) obj)).append("\n");
                    return;
                case 'J':
                    stringBuilder.append(Arrays.toString((long[]) obj)).append("\n");
                    return;
                case 'L':
                    stringBuilder.append(Arrays.toString((Object[]) obj)).append("\n");
                    return;
                case 'S':
                    stringBuilder.append(Arrays.toString((short[]) obj)).append("\n");
                    return;
                case 'Z':
                    stringBuilder.append(Arrays.toString((boolean[]) obj)).append("\n");
                    return;
                default:
                    return;
            }
        } else {
            for (int i = 0; i < ((Object[]) obj).length; i++) {
                appendDeepArray(stringBuilder, ((Object[]) obj)[i]);
            }
        }
    }

    public static String deepToString(Object obj) {
        IncrementalChange incrementalChange = InstantFixClassMap.get(3783, 25088);
        if (incrementalChange != null) {
            return (String) incrementalChange._access$dispatch(25088, obj);
        }
        StringBuilder stringBuilder = new StringBuilder();
        appendDeepArray(stringBuilder, obj);
        return stringBuilder.toString();
    }
}
