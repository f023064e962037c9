package fr.pcsoft.wdjava.api.WDCOM;

import fr.pcsoft.wdjava.api.WDJava.WDAPIJava;
import fr.pcsoft.wdjava.framework.WDBooleen;
import fr.pcsoft.wdjava.framework.WDChaine;
import fr.pcsoft.wdjava.framework.exception.ErrorLogger;
import fr.pcsoft.wdjava.framework.ressource.message.WDMSG;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Properties;

import java.util.Base64;

public class WDAPIHttp {
   private static String proxyAuth = "";
   private static String responseText = null;
   private static byte[] responseBody = null;
   private static String contentType = "";
   private static String[] strings = new String[]{
      decode(decodeChars("\u0004\u0008\u0007\u000c\u007f\u000e\u0014\u0016\u0007p\u000e\u0014")),
      decode(decodeChars("5?-'\u0016")),
      decode(decodeChars("\u0009\u000e\u0001\u0003}.4;6k\u00a8) ?M .")),
      decode(decodeChars("5( 6")),
      decode(decodeChars(").!#\u00171(:+@\u00115''")),
      decode(decodeChars("1(:+@\u0012?!")),
      decode(decodeChars(").!#\u00171(:+@\u00095&'")),
      decode(decodeChars("';9 \\")),
      decode(decodeChars("LP")),
      decode(decodeChars("{z")),
      decode(decodeChars("\u0009\u000e\u0001\u0003k$+ \u00b9M$")),
      decode(decodeChars("\u0004\u0008\u0007\u000cq\u0015\u000e\u0005\u000cx\u0005\u0008\u0010\u0000j\u0004")),
      decode(decodeChars("\u0004\u0008\u0007\u000cq\u0015\u000e\u0005\u000ck\u0004\u000b\u0000\u0016m\u0004")),
      decode(decodeChars("\u0000/!;V33/2M(5;")),
      decode(decodeChars("ar")),
      decode(decodeChars("\u0011\u0015\u0006\u0007")),
      decode(decodeChars("\u0016\u001e\u001f2O ")),
      decode(decodeChars(").!#\u0003nu")),
      decode(decodeChars("\u0003;&:Za")),
      decode(decodeChars("\u0000966I5w\u00192W&/44\\")),
      decode(decodeChars(").!#J{uz")),
      decode(decodeChars("\u0006\u001f\u0001")),
      decode(decodeChars("\u0004\u0008\u0007\u000cq\u0015\u000e\u0005\u000co\u0004\u0008\u001c\u0015p\u0004\u0008")),
      decode(decodeChars("'(")),
      decode(decodeChars("\u0014)0!\u0014\u0000=0=M")),
      decode(decodeChars("\u0004\u0008\u0007\u000cq\u0015\u000e\u0005\u000cq\u0015\u000e\u0005\u0000")),
      decode(decodeChars("\u0004\u0008\u0007\u000cq\u0015\u000e\u0005\u000cl\u0013\u0016\n\u0005p\u0005\u001f")),
      decode(decodeChars("\u0011(:+@l\u001b 'Q.(<)X53:="))
   };

   public static WDBooleen HTTPRequete(String sUrl, String sUserAgent, String sMethod, String sPostData, String sLang, String sLogin, String sPassword) {
      ErrorLogger.reset();
      if (sUrl != null && !sUrl.equals("")) {
         if (!sUrl.toLowerCase().startsWith(strings[17]) && !sUrl.toLowerCase().startsWith(strings[20])) {
            sUrl = new StringBuffer().append(strings[17]).append(sUrl).toString();
         }

         URL httpUrl = null;
         HttpURLConnection httpconn = null;

         try {
            httpUrl = new URL(sUrl);
            httpconn = (HttpURLConnection)httpUrl.openConnection();
            if (System.getProperty(strings[5]) != null && System.getProperty(strings[5]).equals(strings[3])) {
               httpconn.usingProxy();
               if (!proxyAuth.equals("")) {
                  httpconn.setRequestProperty(strings[27], new StringBuffer().append(strings[18]).append(proxyAuth).toString());
               }
            }

         } catch (MalformedURLException e) {
            ErrorLogger.setContext(WDMSG.getMessage(strings[10]));
            ErrorLogger.setMessage(new StringBuffer().append(WDMSG.getFormattedMessage(strings[11])).append("\n").append(WDMSG.getFormattedMessage(strings[22])).toString());
            return new WDBooleen(false);
         } catch (IOException e) {
            ErrorLogger.setContext(WDMSG.getMessage(strings[10]));
            if (sUrl.toLowerCase().startsWith(strings[20])) {
               ErrorLogger.setMessage(
                  new StringBuffer()
                     .append(WDMSG.getFormattedMessage(strings[11]))
                     .append("\n")
                     .append(WDMSG.getFormattedMessage(strings[22]))
                     .append("\n")
                     .append(WDMSG.getFormattedMessage(strings[25]))
                     .toString()
               );
            } else {
               ErrorLogger.setMessage(new StringBuffer().append(WDMSG.getFormattedMessage(strings[11])).append("\n").append(WDMSG.getFormattedMessage(strings[22])).toString());
            }

            return new WDBooleen(false);
         }

         if (httpconn == null) {
            return new WDBooleen(false);
         } else {
            boolean errorFlag = false;
            String errorMessage = "";

            try {
               httpconn.setDoInput(true);
               httpconn.setDoOutput(true);
               HttpURLConnection.setFollowRedirects(false);
               httpconn.setInstanceFollowRedirects(false);
               if (sUserAgent == null || sUserAgent.equals("")) {
                  sUserAgent = strings[16];
               }

               httpconn.setRequestProperty(strings[24], sUserAgent);
               if ((sLogin != null && !sLogin.equals("")) || (sPassword != null && !sPassword.equals(""))) {
                  String credentials = new StringBuffer().append(sLogin).append(":").append(sPassword).toString();
                  String encodedCredentials = Base64.getEncoder().encodeToString(credentials.getBytes());
                  httpconn.setRequestProperty(strings[13], new StringBuffer().append(strings[18]).append(encodedCredentials).toString());
               }

               if (sLang == null || sLang.equals("")) {
                  sLang = strings[23];
               }

               httpconn.setRequestProperty(strings[19], sLang);
               if (sPostData != null && !sPostData.equals("")) {
                  httpconn.setRequestMethod(sMethod != null && !sMethod.equals("") ? sMethod : strings[15]);
                  OutputStreamWriter out = new OutputStreamWriter(httpconn.getOutputStream());
                  out.write(sPostData);
                  out.flush();
                  out.close();
               } else {
                  httpconn.setRequestMethod(sMethod != null && !sMethod.equals("") ? sMethod : strings[21]);
               }

               if (httpconn.getResponseCode() >= 400) {
                  errorFlag = true;
               }
            } catch (Exception e) {
               errorMessage = e.getMessage();
               errorFlag = true;
            }

            if (errorFlag) {
               ErrorLogger.setContext(WDMSG.getMessage(strings[10]));
               ErrorLogger.setMessage(WDMSG.getFormattedMessage(strings[12]));
               String responseMessage = "";

               try {
                  responseMessage = httpconn.getResponseMessage();
                  if (responseMessage == null) {
                     responseMessage = "";
                  }
                  if (!responseMessage.equals("")) {
                     responseMessage = new StringBuffer().append(responseMessage).append(strings[14]).append(httpconn.getResponseCode()).append(")").toString();
                  }
               } catch (IOException e) {
                  // no response message available
               }

               ErrorLogger.setDetail(new StringBuffer().append(responseMessage).append("\n").append(errorMessage).toString());
               return new WDBooleen(false);
            } else {
               readResponse(httpconn);
               return new WDBooleen(true);
            }
         }
      } else {
         ErrorLogger.setContext(WDMSG.getMessage(strings[10]));
         ErrorLogger.setMessage(WDMSG.getFormattedMessage(strings[26]));
         return new WDBooleen(false);
      }
   }

   public static WDBooleen HTTPRequete(String sUrl, String sUserAgent, String sMethod, String sPostData, String sLang, String sLogin) {
      return HTTPRequete(sUrl, sUserAgent, sMethod, sPostData, sLang, sLogin, "");
   }

   public static WDBooleen HTTPRequete(String sUrl, String sUserAgent, String sMethod, String sPostData, String sLang) {
      return HTTPRequete(sUrl, sUserAgent, sMethod, sPostData, sLang, "", "");
   }

   public static WDBooleen HTTPRequete(String sUrl, String sUserAgent, String sMethod, String sPostData) {
      return HTTPRequete(sUrl, sUserAgent, sMethod, sPostData, "", "", "");
   }

   public static WDBooleen HTTPRequete(String sUrl, String sUserAgent, String sMethod) {
      return HTTPRequete(sUrl, sUserAgent, sMethod, "", "", "", "");
   }

   public static WDBooleen HTTPRequete(String sUrl, String sUserAgent) {
      return HTTPRequete(sUrl, sUserAgent, "", "", "", "", "");
   }

   public static WDBooleen HTTPRequete(String sUrl) {
      return HTTPRequete(sUrl, "", "", "", "", "", "");
   }

   public static WDBooleen HTTPRequest(String sUrl, String sUserAgent, String sMethod, String sPostData, String sLang, String sLogin, String sPassword) {
      return HTTPRequete(sUrl, sUserAgent, sMethod, sPostData, sLang, sLogin, sPassword);
   }

   public static WDBooleen HTTPRequest(String sUrl, String sUserAgent, String sMethod, String sPostData, String sLang, String sLogin) {
      return HTTPRequete(sUrl, sUserAgent, sMethod, sPostData, sLang, sLogin);
   }

   public static WDBooleen HTTPRequest(String sUrl, String sUserAgent, String sMethod, String sPostData, String sLang) {
      return HTTPRequete(sUrl, sUserAgent, sMethod, sPostData, sLang);
   }

   public static WDBooleen HTTPRequest(String sUrl, String sUserAgent, String sMethod, String sPostData) {
      return HTTPRequete(sUrl, sUserAgent, sMethod, sPostData);
   }

   public static WDBooleen HTTPRequest(String sUrl, String sUserAgent, String sMethod) {
      return HTTPRequete(sUrl, sUserAgent, sMethod);
   }

   public static WDBooleen HTTPRequest(String sUrl, String sUserAgent) {
      return HTTPRequete(sUrl, sUserAgent);
   }

   public static WDBooleen HTTPRequest(String sUrl) {
      return HTTPRequete(sUrl);
   }

   public static WDChaine HTTPDonneResultat(int iresult) {
      if (iresult == 1) {
         if (responseText != null) {
            return new WDChaine(responseText);
         }
      } else if (iresult == 2) {
         if (contentType.toLowerCase().startsWith(strings[1])) {
            if (responseBody != null) {
               return new WDChaine(responseBody);
            }
         } else if (responseBody != null) {
            return new WDChaine(responseBody);
         }
      } else {
         WDAPIJava.lancerErreur(WDMSG.getMessageWithArg(strings[0], WDMSG.getMessage(strings[2])));
      }

      return new WDChaine("");
   }

   public static WDChaine HTTPDonneResultat() {
      return HTTPDonneResultat(2);
   }

   public static WDChaine HTTPGetResult(int iresult) {
      return HTTPDonneResultat(iresult);
   }

   public static WDChaine HTTPGetResult() {
      return HTTPDonneResultat();
   }

   public static void proxy(String sServer, int iNumeroPort, String sLogin, String sPassword) {
      if (sServer != null && !sServer.equals("")) {
         Properties systemProperties = System.getProperties();
         systemProperties.put(strings[5], strings[3]);
         systemProperties.put(strings[6], sServer);
         systemProperties.put(strings[4], new StringBuffer().append("").append(iNumeroPort).toString());
         if (sLogin != null && !sLogin.equals("")) {
            String credentials = new StringBuffer().append(sLogin).append(":").append(sPassword).toString();
            proxyAuth = Base64.getEncoder().encodeToString(credentials.getBytes());
         }
      } else {
         System.getProperties().put(strings[5], strings[7]);
         System.getProperties().remove(strings[6]);
         proxyAuth = "";
      }
   }

   public static void proxy(String sServer, int iNumeroPort, String sLogin) {
      proxy(sServer, iNumeroPort, sLogin, "");
   }

   public static void proxy(String sServer, int iNumeroPort) {
      proxy(sServer, iNumeroPort, "", "");
   }

   public static void proxy(String sServer) {
      proxy(sServer, 80, "", "");
   }

   private static void readResponse(HttpURLConnection httpconn) {
      if (httpconn != null) {
         contentType = "";
         responseText = null;
         responseBody = null;
         StringBuffer responseText = new StringBuffer("");
         String key = "";
         String value = "";
         int i = 0;

         while (true) {
            key = httpconn.getHeaderFieldKey(i);
            if (key == null) {
               value = httpconn.getHeaderField(i);
               if (value == null) {
                  WDAPIHttp.responseText = responseText.toString();

                  try {
                     InputStream in = httpconn.getInputStream();
                     if (in != null) {
                        ByteArrayOutputStream bos = new ByteArrayOutputStream();
                        int n = Math.max(1, Math.min(Math.abs(httpconn.getContentLength()), 8192));
                        byte[] buffer = new byte[n];
                        int c = -1;

                        while ((c = in.read(buffer, 0, n)) != -1) {
                           bos.write(buffer, 0, c);
                        }

                        responseBody = bos.toByteArray();
                        bos.close();
                        in.close();
                     } else {
                        responseBody = null;
                     }
                  } catch (IOException e) {
                     responseBody = null;
                  }

                  contentType = httpconn.getContentType();
                  if (contentType == null) {
                     contentType = "";
                  }
                  httpconn.disconnect();
                  return;
               }

               if (i > 0) {
                  responseText.append(strings[8]);
               }

               responseText.append(value);
            } else {
               value = httpconn.getHeaderField(i);
               if (i > 0) {
                  responseText.append(strings[8]);
               }

               responseText.append(key).append(strings[9]).append(value);
            }

            i++;
         }
      }
   }

   private static char[] decodeChars(String s) {
      char[] chars = s.toCharArray();
      if (chars.length == 1) {
         chars[0] = (char)(chars[0] ^ 57);
      }

      return chars;
   }

   // Deobfuscates a string table entry with a rotating XOR key.
   private static String decode(char[] chars) {
      for (int i = 0; i < chars.length; i++) {
         switch (i % 5) {
            case 0:
               chars[i] = (char)(chars[i] ^ 'A');
               break;
            case 1:
               chars[i] = (char)(chars[i] ^ 'Z');
               break;
            case 2:
               chars[i] = (char)(chars[i] ^ 'U');
               break;
            case 3:
               chars[i] = (char)(chars[i] ^ 'S');
               break;
            default:
               chars[i] = (char)(chars[i] ^ '9');
         }
      }

      return new String(chars).intern();
   }
}
