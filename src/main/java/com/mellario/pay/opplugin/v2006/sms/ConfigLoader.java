package com.mellario.pay.opplugin.v2006.sms;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Xml;

import com.mellario.pay.opplugin.v2006.common.util.DebugLogger;
import com.mellario.pay.opplugin.v2006.common.util.DesUtils;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class ConfigLoader
{
  private static DebugLogger log = new DebugLogger();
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
  public static boolean loadConfig(Context paramContext, String paramString1, String paramString2)
  {
    boolean bool = false;
    payPoints = new String[64];
    introduces = new String[64];
    payCodeUni = new String[64];
    AssetManager localAssetManager = paramContext.getResources().getAssets();
    XmlPullParser localXmlPullParser;
    InputStream localInputStream;
    try
    {
      localInputStream = localAssetManager.open(paramString1);
      localXmlPullParser = Xml.newPullParser();
      localXmlPullParser.setInput(localInputStream, "UTF-8");
    }
    catch (Exception localException)
    {
      return bool;
    }
    int i = 0;
    int k = -1;
    int j = 0;
    int m = 0;
    while (true)
    {
      if (k == XmlPullParser.END_DOCUMENT)
      {
        bool = true;
        xmlConfig = paramString1;
        break;
      }
      if ((k == XmlPullParser.START_TAG) && (localXmlPullParser.getName().equals("info")))
      {
        String str1 = localXmlPullParser.getAttributeValue(null, "name");
        if (str1 != null)
        {
          try
          {
            String strName = DesUtils.decrypt(str1, paramString2);
            String str2;
            if ("appid".equals(strName))
            {
              str2 = localXmlPullParser.getAttributeValue(null, "value");
              appId = DesUtils.decrypt(str2, paramString2);
            }
            else if ("merchantid".equals(strName))
            {
              str2 = localXmlPullParser.getAttributeValue(null, "value");
              merchantId = DesUtils.decrypt(str2, paramString2);
            }
            else if ("appversion".equals(strName))
            {
              str2 = localXmlPullParser.getAttributeValue(null, "value");
              appVersion = DesUtils.decrypt(str2, paramString2);
            }
            else if ("cpcode".equals(strName))
            {
              str2 = localXmlPullParser.getAttributeValue(null, "value");
              cpCode = DesUtils.decrypt(str2, paramString2);
            }
            else if ("cpid".equals(strName))
            {
              str2 = localXmlPullParser.getAttributeValue(null, "value");
              cpId = DesUtils.decrypt(str2, paramString2);
            }
            else if ("cpname".equals(strName))
            {
              str2 = localXmlPullParser.getAttributeValue(null, "value");
              cpName = DesUtils.decrypt(str2, paramString2);
            }
            else if ("cutomerserv".equals(strName))
            {
              str2 = localXmlPullParser.getAttributeValue(null, "value");
              customerService = DesUtils.decrypt(str2, paramString2);
            }
            else if ("appname".equals(strName))
            {
              str2 = localXmlPullParser.getAttributeValue(null, "value");
              appName = DesUtils.decrypt(str2, paramString2);
            }
            else if ("userid".equals(strName))
            {
              str2 = localXmlPullParser.getAttributeValue(null, "value");
              userId = DesUtils.decrypt(str2, paramString2);
            }
            else if ("channelid".equals(strName))
            {
              str2 = localXmlPullParser.getAttributeValue(null, "value");
              channelId = DesUtils.decrypt(str2, paramString2);
            }
            else if ("paycode".equals(strName))
            {
              str2 = localXmlPullParser.getAttributeValue(null, "value");
              payCode = DesUtils.decrypt(str2, paramString2);
            }
            else if ("paypoint".equals(strName))
            {
              str2 = localXmlPullParser.getAttributeValue(null, "value");
              payPoints[j] = DesUtils.decrypt(str2, paramString2);
              j++;
            }
            else if ("introduce".equals(strName))
            {
              str2 = localXmlPullParser.getAttributeValue(null, "value");
              introduces[i] = DesUtils.decrypt(str2, paramString2);
              i++;
            }
            else if ("appiduni".equals(strName))
            {
              str2 = localXmlPullParser.getAttributeValue(null, "value");
              appIdUni = DesUtils.decrypt(str2, paramString2);
            }
            else if ("cpcodeuni".equals(strName))
            {
              str2 = localXmlPullParser.getAttributeValue(null, "value");
              cpCodeUni = DesUtils.decrypt(str2, paramString2);
            }
            else if ("cpiduni".equals(strName))
            {
              str2 = localXmlPullParser.getAttributeValue(null, "value");
              cpIdUni = DesUtils.decrypt(str2, paramString2);
            }
            else if ("useriduni".equals(strName))
            {
              str2 = localXmlPullParser.getAttributeValue(null, "value");
              userIdUni = DesUtils.decrypt(str2, paramString2);
            }
            else if ("channeliduni".equals(strName))
            {
              str2 = localXmlPullParser.getAttributeValue(null, "value");
              channelIdUni = DesUtils.decrypt(str2, paramString2);
            }
            else if ("paycodeuni".equals(strName))
            {
              str2 = localXmlPullParser.getAttributeValue(null, "value");
              payCodeUni[m] = DesUtils.decrypt(str2, paramString2);
              m++;
            }
          }
          catch (Exception localException)
          {
            // an entry that cannot be read is skipped
          }
        }
      }
      try
      {
        k = localXmlPullParser.next();
      }
      catch (XmlPullParserException localXmlPullParserException)
      {
        break;
      }
      catch (IOException localIOException)
      {
        break;
      }
    }
    try
    {
      localInputStream.close();
    }
    catch (IOException localIOException)
    {
    }
    return bool;
  }
}
