/*
 * Keeps report entries as JSON in an app-private file, mirrored by the static cache field, and
 * uploads them to a server through HttpSender. The public report methods hand each non-empty array
 * to an UploadTask on a single-thread executor, so queued work runs one task at a time in
 * submission order. uploadWithCache appends new entries to the cached array and splits it
 * newest-first into size-bounded chunks. It sends each chunk and, by the HTTP status, drops the
 * chunk, re-saves everything or clears the cache. Other helpers build the server URL from a host
 * lookup or a fallback base URL, and derive uid-based tokens from MD5 hashes of the stored secret.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import cn.jiguang.api.SdkType;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportCache {
   /**
    * Every log text, JSON key, encoding name and file name in the class is read from this table by
    * position, so inserting or reordering entries changes what each index means throughout the
    * file.
    */
   static final String[] strings = new String[]{
      decode(""), decode(""), decode(""), decode(""), decode(""),
      decode(""), decode(""), decode(""), decode(""), decode(""),
      decode(""), decode(""), decode(""), decode(""), decode(""),
      decode(""), decode(""), decode(""), decode(""), decode(""),
      decode(""), decode(""), decode(""), decode(""), decode(""),
      decode(""), decode(""), decode(""), decode(""), decode(""),
      decode(""), decode(""), decode(""), decode(""), decode(""),
      decode(""), decode(""), decode(""), decode(""), decode(""),
      decode(""), decode(""), decode(""), decode(""), decode(""),
      decode(""), decode(""), decode(""), decode(""), decode(""),
      decode(""), decode(""), decode(""), decode(""), decode(""),
      decode(""), decode(""), decode(""), decode(""), decode(""),
      decode(""), decode(""), decode(""), decode(""), decode("")};
   static final String tag = ReportCache.class.getSimpleName();
   /**
    * Empty means unset: resolveUrl fills it from the configured default host the first time it is
    * needed.
    */
   private static String baseUrl = "";
   private static String appKey = decode("");
   private static String pathSuffix = decode("");
   /**
    * Static fields initialize top to bottom, so this line depends on strings and appKey being
    * declared above it.
    */
   private static final String cacheKey = strings[19] + appKey;
   /**
    * A single worker thread means upload tasks never overlap each other and run in the order
    * reportDataAsync queued them.
    */
   private static ExecutorService executor = Executors.newSingleThreadExecutor();
   /**
    * In-memory copy of the cache file; null means not loaded yet or cleared, and uploadWithCache
    * reloads it from the file in that case.
    */
   public static JSONObject cache = null;
   /**
    * Serializes the file writes done in writeJsonFile.
    */
   private static Object lock = new Object();

   // Strings are stored XOR-encoded and decoded once when the class is loaded.
   private static String decode(String encoded) {
      char[] chars = encoded.toCharArray();
      int length = chars.length;
      int index = 0;
      do {
         int key;
         // The key cycles with period 5 over character positions, e.g. position 7 uses 7 % 5 = 2,
         // key 20; applying the same XOR again restores the input.
         switch (index % 5) {
            case 0:
               key = 120;
               break;
            case 1:
               key = 77;
               break;
            case 2:
               key = 20;
               break;
            case 3:
               key = 89;
               break;
            default:
               key = 36;
               break;
         }
         chars[index] = (char) (key ^ chars[index]);
         index++;
      } while (index < length);
      // Interning makes equal decoded texts share one String instance.
      return new String(chars).intern();
   }

   /**
    * Empty input only logs and returns "" without touching baseUrl; otherwise the prefix and
    * suffix are added only when missing, so passing an already built URL back in leaves it
    * unchanged.
    */
   public static String setBaseUrl(String url) {
      String result;
      if (Utils.isEmpty(url)) {
         Logger.warn(tag, strings[64]);
         result = "";
      } else {
         if (!url.startsWith(strings[62])) {
            url = strings[62] + url;
         }

         baseUrl = !url.endsWith(pathSuffix) ? url + pathSuffix : url;
         Logger.verbose(tag, strings[63] + baseUrl);
         result = baseUrl;
      }

      return result;
   }

   /**
    * The host lookup acts as a probe: on success the URL is built from strings[18], the host and
    * pathSuffix; any lookup failure falls back to the base URL from resolveUrl.
    */
   public static String getServerUrl(int type) {
      try {
         InetAddress.getByName(strings[19]);
      } catch (Exception e) {
         Logger.debug(tag, strings[17], e);
         return resolveUrl();
      }

      return new StringBuilder(strings[18]).append(strings[19]).append(pathSuffix).toString();
   }

   /**
    * Same probe as getServerUrl but with the caller's path appended; the fallback returns the base
    * URL as it is, with no path added.
    */
   public static String buildUrl(String path) {
      try {
         InetAddress.getByName(strings[19]);
      } catch (Exception e) {
         return resolveUrl();
      }

      return new StringBuilder(strings[18]).append(strings[19]).append(path).toString();
   }

   public static String base64Encode(String text) {
      String result = null;
      try {
         // Flag 10 is Base64.URL_SAFE (8) combined with Base64.NO_WRAP (2), giving one line with
         // '-' and '_' instead of '+' and '/'; a null text throws inside the try and yields null.
         result = Base64.encodeToString(text.getBytes(), 10);
      } catch (Exception e) {
         Logger.error(strings[2], strings[3]);
      }

      return result;
   }

   /**
    * Lazy initialization: the default host is only read when baseUrl is still empty.
    */
   private static String resolveUrl() {
      if (Utils.isEmpty(baseUrl)) {
         setBaseUrl(ConfigStore.getDefaultHost());
      }

      return baseUrl;
   }

   public static boolean matchesUrl(String url) {
      // Called for its side effect too: it makes sure baseUrl is initialized before comparing, and
      // an empty url or base URL gives false.
      baseUrl = resolveUrl();
      return !Utils.isEmpty(url) && !Utils.isEmpty(baseUrl) ? url.equals(baseUrl) : false;
   }

   /**
    * A uid of 0 is treated as not registered and yields null; otherwise the result is the decimal
    * uid followed by md5(uid + md5(secret)), e.g. uid 42 gives "42" followed by md5("42" +
    * md5(secret)).
    */
   public static String createSessionId() {
      String result = null;
      long uid = ConfigStore.getUid();
      if (uid == 0L) {
         Logger.debug(tag, strings[40]);
      } else {
         String hash = PushHelper.md5Utf8(uid + PushHelper.md5Utf8(ConfigStore.getSecret()));
         if (!Utils.isEmpty(hash)) {
            result = uid + "" + hash;
         }
      }

      return result;
   }

   /**
    * Built like createSessionId, but the hash also covers the MD5 of the gzipped content; if
    * gzipCompress fails, its null is concatenated as the text "null".
    */
   public static String createSignedToken(String content, int type) {
      String result = null;
      if (Utils.isEmpty(content)) {
         Logger.debug(tag, strings[37]);
      } else {
         String compressed = gzipCompress(content);
         long uid = ConfigStore.getUid();
         if (uid == 0L) {
            Logger.debug(tag, strings[36]);
         } else {
            String hash = PushHelper.md5Utf8(uid + PushHelper.md5Utf8(ConfigStore.getSecret()) + compressed);
            if (!Utils.isEmpty(hash)) {
               result = uid + "" + hash;
            }
         }
      }

      return result;
   }

   // Splits the array, newest entries first, into chunks of at most 40 KB; stops once 200 KB is reached.
   private static ArrayList<JSONArray> splitByPayloadSize(JSONArray array, int chunkLimit) {
      // Chunks are closed when adding the next entry would pass 40960 bytes: for newest-first
      // sizes of 30720, 15360 and 20480 bytes, the first chunk holds 30720 and the second 15360 +
      // 20480 = 35840.
      ArrayList<JSONArray> list = new ArrayList<>();
      JSONArray chunk = new JSONArray();
      if (array != null && array.length() > 0) {
         int index = array.length() - 1;
         int chunkSize = 0;
         int totalSize = 0;
         while (index >= 0) {
            JSONObject object = array.optJSONObject(index);
            int newChunkSize = chunkSize;
            if (object != null) {
               try {
                  int length = object.toString().getBytes(strings[32]).length;
                  totalSize += length;
                  // Once the running total passes 204800 bytes, the crossing entry still joins the
                  // current chunk, which may then exceed 40 KB, and all older entries are left
                  // out.
                  if (totalSize > 204800) {
                     chunk.put(object);
                     list.add(chunk);
                     return list;
                  }

                  // With an entry over 40960 bytes while chunkSize is 0, the still-empty chunk is
                  // added to the list, so the result can hold empty chunks; uploadWithCache skips
                  // those.
                  if (chunkSize + length > 40960) {
                     newChunkSize = length;
                     list.add(chunk);
                     chunk = new JSONArray();
                     chunk.put(object);
                  } else {
                     newChunkSize = chunkSize + length;
                     chunk.put(object);
                  }
               } catch (Exception e) {
                  // An entry whose size cannot be measured is left out of every chunk.
                  Logger.error(tag, e.getMessage());
               }
            }

            index--;
            chunkSize = newChunkSize;
         }

         if (chunk.length() > 0) {
            list.add(chunk);
         }
      }

      return list;
   }

   /**
    * Returns null for an empty name, null context, missing file, read error, empty content or
    * invalid JSON; cacheName is only used for log text.
    */
   public static JSONObject readJsonFile(Context context, String fileName) {
      JSONObject result = null;
      if (fileName != null && fileName.length() > 0) {
         String cacheName = getCacheFileName(fileName);
         if (context != null) {
            FileInputStream stream = null;
            byte[] bytes;
            try {
               stream = context.openFileInput(fileName);
               // The whole file is read with one read call into a buffer sized from available();
               // the stream is closed in the finally block before parsing begins.
               bytes = new byte[stream.available() + 1];
               stream.read(bytes);
            } catch (FileNotFoundException e) {
               Logger.debug(tag, strings[47] + cacheName + strings[56] + e.getMessage());
               return result;
            } catch (IOException e) {
               Logger.debug(tag, strings[53] + cacheName + strings[54] + e.getMessage());
               return result;
            } finally {
               closeQuietly(stream);
            }

            try {
               String content = new String(bytes, strings[32]);
               if (Utils.isEmpty(content)) {
                  Logger.debug(tag, cacheName + strings[59]);
                  return result;
               }

               return new JSONObject(content);
            } catch (UnsupportedEncodingException e) {
               Logger.debug(tag, strings[50] + cacheName + strings[54] + e.getMessage());
               return result;
            } catch (JSONException e) {
               Logger.debug(tag, strings[55] + cacheName + strings[52] + e.getMessage());
               return result;
            }
         }

         Logger.debug(tag, strings[58] + cacheName);
      } else {
         Logger.debug(tag, strings[57]);
      }

      return result;
   }

   /**
    * Writing null empties a file's contents; the cache file is emptied once through clearSavedData
    * and once more directly.
    */
   public static void clearCache(Context context) {
      Logger.debug(tag, strings[31]);
      writeJsonFile(context, strings[30], null);
      clearSavedData(context);
      writeJsonFile(context, strings[1], null);
   }

   // Drops the oldest cached entries so that the cache plus the new data stays within 200 KB.
   public static void trimCache(Context context, int newDataSize) {
      int removedSize = 0;
      if (cache != null) {
         JSONObject current = cache;
         // New data of 200 KB or more can never fit beside cached entries, so everything cached is
         // dropped.
         if (newDataSize >= 204800) {
            clearSavedData(context);
         } else {
            int cacheSize = 0;
            try {
               cacheSize = current.toString().getBytes(strings[22]).length;
            } catch (UnsupportedEncodingException e) {
            }

            // Example: a 194560-byte cache plus 20480 new bytes gives an excess of 10240, so the
            // oldest entries, from index 0 up, are dropped until their sizes reach 10240.
            int excess = cacheSize + newDataSize - 204800;
            if (excess > 0) {
               JSONArray array = current.optJSONArray(strings[0]);
               if (array != null && array.length() > 0) {
                  try {
                     JSONArray kept = new JSONArray();
                     for (int index = 0; index < array.length(); index++) {
                        JSONObject item = array.getJSONObject(index);
                        if (item != null) {
                           // The check runs before the item's size is added, so the item that
                           // crosses the excess is dropped too and only later items are kept.
                           if (removedSize >= excess) {
                              kept.put(item);
                           }
                           removedSize += item.toString().getBytes(strings[22]).length;
                        }
                     }

                     if (kept.length() > 0) {
                        current.put(strings[0], kept);
                     } else {
                        // If nothing is kept, the cache becomes null and the file is written
                        // empty.
                        current = null;
                     }

                     cache = current;
                     writeJsonFile(context, strings[1], current);
                  } catch (JSONException | UnsupportedEncodingException e) {
                  }
               }
            }
         }
      }
   }

   public static void reportData(Context context, JSONArray array) {
      reportDataAsync(context, array, "");
   }

   /**
    * Uploads on the calling thread without reading or changing the cache; the callback gets 0 only
    * for status 200 and -1 for every other outcome, including a null context or an empty array.
    */
   public static void sendData(Context context, JSONArray array, UploadCallback callback) {
      Logger.verbose(tag, strings[33]);
      JSONObject payload = new JSONObject();
      if (context != null && array != null && array.length() > 0) {
         try {
            Logger.debug(tag, strings[25] + array.toString().getBytes(strings[22]).length);
         } catch (UnsupportedEncodingException e) {
         }

         try {
            payload.put(strings[0], array);
         } catch (JSONException e) {
            Logger.debug(tag, strings[27] + e);
            if (callback != null) {
               callback.onResult(-1);
            }
            return;
         }

         try {
            if (!fillPayload(payload, context)) {
               if (callback != null) {
                  callback.onResult(-1);
               }
               return;
            }
         } catch (Exception e) {
            Logger.debug(tag, strings[29] + e);
            if (callback != null) {
               callback.onResult(-1);
            }
            return;
         }

         try {
            // Indented output is tried first; the compact form is only a fallback when indenting
            // throws.
            Logger.trace(tag, strings[20] + payload.toString(1));
         } catch (JSONException e) {
            Logger.trace(tag, strings[20] + payload.toString());
         }

         int status = HttpSender.send(context, payload, true);
         if (callback != null) {
            callback.onResult(status != 200 ? -1 : 0);
         }
      } else {
         Logger.warn(tag, strings[34] + context + strings[35] + array);
         if (callback != null) {
            callback.onResult(-1);
         }
      }
   }

   /**
    * A null context or empty array is only logged; nothing is queued and the data is lost.
    */
   public static void reportDataAsync(Context context, JSONArray array, String sdkType) {
      if (context == null) {
         Logger.debug(tag, strings[39]);
      } else if (array != null && array.length() > 0) {
         executor.execute(new UploadTask(context, array, sdkType));
      } else {
         Logger.debug(tag, strings[38]);
      }
   }

   /**
    * Wraps one object in a new array and goes through the same queue as reportData.
    */
   public static void reportJson(Context context, JSONObject object) {
      reportDataAsync(context, new JSONArray().put(object), "");
   }

   public static void reportJsonWithTag(Context context, JSONObject object, String sdkType) {
      reportDataAsync(context, new JSONArray().put(object), sdkType);
   }

   /**
    * Flattens every chunk still listed, including the one just attempted, back into one array, so
    * the failed chunk and all unsent ones stay cached; payload also keeps the fields fillPayload
    * added.
    */
   private static void saveRemaining(Context context, JSONObject payload, ArrayList<JSONArray> chunks) {
      JSONArray merged = new JSONArray();
      if (chunks.size() <= 0) {
         // With an empty list, the saved data is cleared first and payload with an empty array is
         // then written anyway.
         clearSavedData(context);
      } else {
         for (int index = 0; index < chunks.size(); index++) {
            JSONArray chunk = chunks.get(index);
            for (int item = 0; item < chunk.length(); item++) {
               if (chunk.optJSONObject(item) != null) {
                  merged.put(chunk.optJSONObject(item));
               }
            }
         }
      }

      try {
         payload.put(strings[0], merged);
      } catch (JSONException e) {
      }

      cache = payload;
      writeJsonFile(context, strings[1], payload);
   }

   static void removeSentChunk(Context context, JSONObject payload, JSONArray sentChunk, ArrayList<JSONArray> chunks) {
      // A single remaining chunk is taken to be the one just sent, so the whole cache is cleared;
      // with no chunks, or a null sentChunk, nothing changes.
      if (chunks.size() == 1) {
         clearSavedData(context);
      } else if (sentChunk != null && chunks.size() > 1) {
         chunks.remove(sentChunk);
         JSONArray merged = new JSONArray();
         for (int index = 0; index < chunks.size(); index++) {
            JSONArray chunk = chunks.get(index);
            for (int item = 0; item < chunk.length(); item++) {
               if (chunk.optJSONObject(item) != null) {
                  merged.put(chunk.optJSONObject(item));
               }
            }
         }

         try {
            payload.put(strings[0], merged);
         } catch (JSONException e) {
         }

         cache = payload;
         writeJsonFile(context, strings[1], payload);
      }
   }

   /**
    * Close failures are ignored so that callers' finally blocks never throw.
    */
   public static void closeQuietly(Closeable closeable) {
      if (closeable != null) {
         try {
            closeable.close();
         } catch (IOException e) {
         }
      }
   }

   /**
    * A null object writes empty content, and MODE_PRIVATE overwrites, so the file is truncated;
    * returns true only when the write finished, false for an empty name, null context or any
    * caught exception.
    */
   public static boolean writeJsonFile(Context context, String fileName, JSONObject object) {
      if (Utils.isEmpty(fileName)) {
         Logger.debug(tag, strings[45]);
         return false;
      }

      String cacheName = getCacheFileName(fileName);
      if (context == null) {
         Logger.debug(tag, strings[48] + cacheName);
         return false;
      }

      synchronized (lock) {
         String content = "";
         if (object != null) {
            content = object.toString();
            // Verbose dumping is limited to the cache file.
            if (fileName.equals(strings[1])) {
               try {
                  Logger.verbose(tag, strings[43] + object.toString(1));
               } catch (Exception e) {
                  Logger.debug(tag, strings[44], e);
               }
            }
         }

         FileOutputStream stream = null;
         try {
            stream = context.openFileOutput(fileName, Context.MODE_PRIVATE);
            stream.write(content.getBytes(strings[32]));
         } catch (FileNotFoundException e) {
            Logger.debug(tag, strings[47] + cacheName + strings[49] + e.getMessage());
            return false;
         } catch (UnsupportedEncodingException e) {
            Logger.debug(tag, strings[50] + cacheName + strings[42] + e.getMessage());
            return false;
         } catch (IOException e) {
            Logger.debug(tag, strings[41] + cacheName + strings[42] + e.getMessage());
            return false;
         } catch (NullPointerException e) {
            Logger.debug(tag, strings[51] + cacheName + strings[46] + e.getMessage());
            return false;
         } finally {
            closeQuietly(stream);
         }

         return true;
      }
   }

   /**
    * Adds the request fields to payload in place; returns false when the uid is 0 or the app key
    * is empty, and fields added before that point stay in payload. A missing extra tag or extraId
    * is only logged and does not fail the call.
    */
   private static boolean fillPayload(JSONObject payload, Context context) throws JSONException {
      boolean filled = false;
      payload.put(strings[13], "");
      long uid = ConfigStore.getUid();
      if (uid == 0L) {
         Logger.error(tag, strings[12]);
      } else {
         payload.put(strings[9], uid);
         String deviceKey = PushHelper.getAppKey(context);
         if (Utils.isEmpty(deviceKey)) {
            Logger.error(tag, strings[10]);
         } else {
            payload.put(strings[8], deviceKey);
            PayloadExtras.getInstance().addTo(payload);
            payload.put(strings[15], strings[11]);
            String extraTag = ConfigStore.getExtraTag();
            if (!Utils.isEmpty(extraTag)) {
               payload.put(strings[6], extraTag);
            } else {
               Logger.notice(tag, strings[16]);
            }

            if (!Utils.isEmpty(SdkConfig.extraId)) {
               payload.put(strings[14], SdkConfig.extraId);
            } else {
               Logger.notice(tag, strings[7]);
            }

            filled = true;
         }
      }

      return filled;
   }

   /**
    * The memory copy is dropped first; only when emptying the file fails does it fall back to
    * deleting the file through Context.deleteFile.
    */
   private static void clearSavedData(Context context) {
      cache = null;
      if (!writeJsonFile(context, strings[1], null)) {
         try {
            if (context.deleteFile(getCacheFileName(strings[1]))) {
               Logger.error(tag, strings[4] + getCacheFileName(strings[1]));
            }
         } catch (IllegalArgumentException e) {
            Logger.error(tag, strings[5] + e.getMessage());
         } catch (Exception e) {
            Logger.error(tag, strings[5] + e.getMessage());
         }
      }
   }

   // Appends the new data to the cached entries and uploads them chunk by chunk; what is not sent stays cached.
   static void uploadWithCache(Context context, JSONArray array, String sdkType) {
      int index = 0;
      String fileName = strings[1];
      // When cache is already loaded, current is the same object and pending is its own array, so
      // appended entries change the in-memory cache directly.
      if (cache == null) {
         cache = readJsonFile(context, fileName);
      }

      JSONObject current = cache;
      if (current == null) {
         current = new JSONObject();
      }

      JSONArray pending = current.optJSONArray(strings[0]);
      if (pending == null) {
         pending = new JSONArray();
      }

      try {
         if (array != null && array.length() > 0) {
            for (int item = 0; item < array.length(); item++) {
               pending.put(array.get(item));
            }
         }

         // Offline, the merged entries are written to the file and nothing is sent; if the cache
         // was null, the field stays null until the next load.
         if (!PushHelper.isNetworkConnected(context)) {
            current.put(strings[0], pending);
            writeJsonFile(context, strings[1], current);
            return;
         }
      } catch (JSONException e) {
      }

      if (pending.length() > 0) {
         ArrayList<JSONArray> chunks = splitByPayloadSize(pending, 40960);
         ArrayList<JSONArray> remaining = new ArrayList<>();
         remaining.addAll(chunks);
         try {
            Logger.debug(tag, strings[25] + pending.toString().getBytes(strings[22]).length);
         } catch (UnsupportedEncodingException e) {
         }

         Logger.debug(tag, strings[26] + chunks.size() + strings[24]);
         boolean stopped = false;
         // Each chunk is sent separately, newest first; after a 401 the stopped flag ends the loop
         // at the start of the next pass.
         for (; index < chunks.size(); index++) {
            JSONArray chunk = chunks.get(index);
            if (stopped) {
               return;
            }

            // Empty chunks from splitByPayloadSize are removed from the remaining list so that
            // they are never sent or saved.
            if (chunk.length() <= 0) {
               remaining.remove(chunk);
            } else {
               try {
                  // current doubles as the request body: its entry array is replaced by this chunk
                  // before fillPayload adds the request fields.
                  current.put(strings[0], chunk);
               } catch (JSONException e) {
                  Logger.debug(tag, strings[27] + e);
                  removeSentChunk(context, current, chunk, remaining);
                  continue;
               }

               try {
                  // Without a uid or app key nothing can be sent, so the payload is saved as it is
                  // and the loop ends.
                  if (!fillPayload(current, context)) {
                     saveAndSync(context, current);
                     return;
                  }
               } catch (Exception e) {
                  Logger.debug(tag, strings[29] + e);
                  saveAndSync(context, current);
                  return;
               }

               if (current != null) {
                  try {
                     Logger.trace(tag, strings[20] + current.toString(1));
                  } catch (JSONException e) {
                     Logger.trace(tag, strings[20] + current.toString());
                  }
               }

               int status = HttpSender.send(context, current, true);
               // Per-chunk results are logged only when the caller passed the JANALYTICS SDK type.
               if (!TextUtils.isEmpty(sdkType) && sdkType.equals(SdkType.JANALYTICS.name())) {
                  Logger.info(tag, sdkType + strings[21] + (status == 200 ? strings[23] : strings[28]));
               }

               switch (status) {
                  // These negative statuses drop the chunk exactly as a 200 does, so it is not
                  // sent again.
                  case -5:
                  case -4:
                  case -3:
                  case -2:
                     removeSentChunk(context, current, chunk, remaining);
                     break;
                  // These statuses keep the chunk and every unsent one in the cache, and the loop
                  // goes on with the next chunk.
                  case -1:
                  case 404:
                  case 429:
                  case 500:
                     saveRemaining(context, current, remaining);
                     break;
                  case 200:
                     removeSentChunk(context, current, chunk, remaining);
                     break;
                  // A 401 discards all cached data and stops any further sending.
                  case 401:
                     clearSavedData(context);
                     stopped = true;
                     break;
                  // Any other status leaves the saved file unchanged for this chunk.
                  default:
                     break;
               }
            }
         }
      }
   }

   /**
    * Replaces both the in-memory copy and the file with payload.
    */
   static void saveAndSync(Context context, JSONObject payload) {
      cache = payload;
      writeJsonFile(context, strings[1], payload);
   }

   /**
    * Returns the MD5 of the gzipped bytes, not the compressed data itself, or null when encoding
    * or compression fails.
    */
   private static String gzipCompress(String text) {
      String result = null;

      try {
         byte[] bytes = text.getBytes(strings[32]);
         ByteArrayOutputStream buffer = new ByteArrayOutputStream();
         OutputStream gzip = new GZIPOutputStream(buffer);
         gzip.write(bytes);
         // Closing the gzip stream writes its trailer into the buffer, so it must come before
         // toByteArray.
         gzip.close();
         byte[] compressed = buffer.toByteArray();
         buffer.close();
         result = PushHelper.md5Bytes(compressed);
      } catch (UnsupportedEncodingException e) {
         e.printStackTrace();
      } catch (IOException e) {
         e.printStackTrace();
      }

      return result;
   }

   /**
    * Maps the cache file name to strings[60] and any other name to strings[61]; these names feed
    * log messages, and clearSavedData also passes one to deleteFile. An empty name yields null.
    */
   private static String getCacheFileName(String fileName) {
      String result;
      if (Utils.isEmpty(fileName)) {
         Logger.debug(tag, strings[45]);
         result = null;
      } else {
         result = fileName.equals(strings[1]) ? strings[60] : strings[61];
      }

      return result;
   }
}
