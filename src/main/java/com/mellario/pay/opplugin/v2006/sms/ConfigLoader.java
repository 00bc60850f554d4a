/*
 * Loads channel and payment settings from an XML asset into public static fields shared by the
 * whole process. Each info start tag carries an encrypted name and value; the name is decrypted
 * with DesUtils and the key, matched against the known names, and the decrypted value is stored in
 * the matching field. Single-valued fields take the last matching entry, while paypoint, introduce
 * and paycodeuni entries are appended in document order. A call returns true and records the asset
 * name in xmlConfig only when the parser reaches the end of the document.
 */
package com.mellario.pay.opplugin.v2006.sms;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Xml;

import com.mellario.pay.opplugin.v2006.common.util.DesUtils;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class ConfigLoader
{
  /**
   * These scalar fields are never reset by loadConfig, so a value from an earlier file survives
   * when a later file has no entry for it.
   */
  public static String appId = null;
  public static String merchantId = null;
  public static String appVersion = null;
  public static String cpCode = null;
  public static String cpId = null;
  public static String cpName = null;
  public static String customerService = null;
  public static String appName = null;
  public static String userId = null;
  public static String channelId = null;
  /**
   * Left null until a paycode entry is read.
   */
  public static String payCode;
  public static String[] introduces = null;
  public static String[] payPoints;
  public static String appIdUni = null;
  public static String cpCodeUni = null;
  public static String cpIdUni = null;
  public static String userIdUni = null;
  public static String channelIdUni = null;
  public static String[] payCodeUni = null;
  public static String spareValueT = null;
  public static String spareValueU = null;
  public static String spareValueV = null;
  // asset name of the last config that loaded, null until one did
  public static String xmlConfig = null;
  public static String gameType = null;
  public static String payPoint = null;
  public static String payPrice = null;

  // Reads the "info" entries of an asset file; names and values are decrypted with the given key.
  public static boolean loadConfig(Context context, String fileName, String key)
  {
    boolean loaded = false;
    // The three list arrays are replaced before the asset is opened, so even a failed open leaves
    // them as fresh arrays of 64 nulls; unused slots stay null and the length does not show how
    // many entries were read.
    payPoints = new String[64];
    introduces = new String[64];
    payCodeUni = new String[64];
    AssetManager assetManager = context.getResources().getAssets();
    XmlPullParser parser;
    InputStream inputStream;
    try
    {
      inputStream = assetManager.open(fileName);
      parser = Xml.newPullParser();
      parser.setInput(inputStream, "UTF-8");
    }
    catch (Exception e)
    {
      // Returns false without touching xmlConfig or any scalar field.
      return loaded;
    }
    int introduceCount = 0;
    // Starting at -1, which matches neither END_DOCUMENT nor START_TAG, makes the first pass only
    // advance the parser to its first event.
    int eventType = -1;
    int payPointCount = 0;
    int payCodeUniCount = 0;
    while (true)
    {
      // Besides the breaks on parser errors, this is the only way out of the loop, and the only
      // path that sets loaded to true.
      if (eventType == XmlPullParser.END_DOCUMENT)
      {
        loaded = true;
        xmlConfig = fileName;
        break;
      }
      if ((eventType == XmlPullParser.START_TAG) && (parser.getName().equals("info")))
      {
        String encryptedName = parser.getAttributeValue(null, "name");
        // An info tag without a name attribute is skipped.
        if (encryptedName != null)
        {
          try
          {
            // The names in the file are themselves encrypted, so matching is done on the decrypted
            // text, and a decrypted name that matches none of the branches is ignored.
            String strName = DesUtils.decrypt(encryptedName, key);
            String value;
            if ("appid".equals(strName))
            {
              value = parser.getAttributeValue(null, "value");
              appId = DesUtils.decrypt(value, key);
            }
            else if ("merchantid".equals(strName))
            {
              value = parser.getAttributeValue(null, "value");
              merchantId = DesUtils.decrypt(value, key);
            }
            else if ("appversion".equals(strName))
            {
              value = parser.getAttributeValue(null, "value");
              appVersion = DesUtils.decrypt(value, key);
            }
            else if ("cpcode".equals(strName))
            {
              value = parser.getAttributeValue(null, "value");
              cpCode = DesUtils.decrypt(value, key);
            }
            else if ("cpid".equals(strName))
            {
              value = parser.getAttributeValue(null, "value");
              cpId = DesUtils.decrypt(value, key);
            }
            else if ("cpname".equals(strName))
            {
              value = parser.getAttributeValue(null, "value");
              cpName = DesUtils.decrypt(value, key);
            }
            else if ("cutomerserv".equals(strName))
            {
              value = parser.getAttributeValue(null, "value");
              customerService = DesUtils.decrypt(value, key);
            }
            else if ("appname".equals(strName))
            {
              value = parser.getAttributeValue(null, "value");
              appName = DesUtils.decrypt(value, key);
            }
            else if ("userid".equals(strName))
            {
              value = parser.getAttributeValue(null, "value");
              userId = DesUtils.decrypt(value, key);
            }
            else if ("channelid".equals(strName))
            {
              value = parser.getAttributeValue(null, "value");
              channelId = DesUtils.decrypt(value, key);
            }
            else if ("paycode".equals(strName))
            {
              value = parser.getAttributeValue(null, "value");
              payCode = DesUtils.decrypt(value, key);
            }
            else if ("paypoint".equals(strName))
            {
              value = parser.getAttributeValue(null, "value");
              // With 64 slots, a 65th paypoint entry throws inside the try; the catch below skips
              // it and the count stays at 64.
              payPoints[payPointCount] = DesUtils.decrypt(value, key);
              payPointCount++;
            }
            else if ("introduce".equals(strName))
            {
              value = parser.getAttributeValue(null, "value");
              introduces[introduceCount] = DesUtils.decrypt(value, key);
              introduceCount++;
            }
            else if ("appiduni".equals(strName))
            {
              value = parser.getAttributeValue(null, "value");
              appIdUni = DesUtils.decrypt(value, key);
            }
            else if ("cpcodeuni".equals(strName))
            {
              value = parser.getAttributeValue(null, "value");
              cpCodeUni = DesUtils.decrypt(value, key);
            }
            else if ("cpiduni".equals(strName))
            {
              value = parser.getAttributeValue(null, "value");
              cpIdUni = DesUtils.decrypt(value, key);
            }
            else if ("useriduni".equals(strName))
            {
              value = parser.getAttributeValue(null, "value");
              userIdUni = DesUtils.decrypt(value, key);
            }
            else if ("channeliduni".equals(strName))
            {
              value = parser.getAttributeValue(null, "value");
              channelIdUni = DesUtils.decrypt(value, key);
            }
            else if ("paycodeuni".equals(strName))
            {
              value = parser.getAttributeValue(null, "value");
              payCodeUni[payCodeUniCount] = DesUtils.decrypt(value, key);
              payCodeUniCount++;
            }
          }
          catch (Exception e)
          {
            // an entry that cannot be read is skipped
          }
        }
      }
      // A parse or read error ends the loop with loaded still false, but fields already filled
      // from earlier entries keep their new values.
      try
      {
        eventType = parser.next();
      }
      catch (XmlPullParserException e)
      {
        break;
      }
      catch (IOException e)
      {
        break;
      }
    }
    // The stream is closed after both a full read and a parse error, and a failure to close is
    // ignored.
    try
    {
      inputStream.close();
    }
    catch (IOException e)
    {
    }
    return loaded;
  }
}
