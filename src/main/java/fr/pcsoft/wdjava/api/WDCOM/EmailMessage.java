package fr.pcsoft.wdjava.api.WDCOM;

import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.internet.MimeMessage;

class EmailMessage extends MimeMessage {
   private final boolean withMessageId;
   private final boolean withReference;
   private static String[] strings = new String[]{
      decode(decodeChars("35 \"\u001b\u0004j\u0019$\u000b")),
      decode(decodeChars(" }\u0009'\u001d\u0019|\u0003")),
      decode(decodeChars("(w\u001d \u0013\u0005a]\u0013\u001d\u0005~\u00194\u0017\u0005l\u00191\u001e")),
      decode(decodeChars("9}\u00165\u0000\u000ev\u00135\u0001")),
      decode(decodeChars("\"u\u0000?\u0000\u001fy\u001e3\u0017")),
      decode(decodeChars("'w\u0007")),
      decode(decodeChars("35=\u0003?\nq\u001c}\"\u0019q\u001f\"\u001b\u001fa")),
      decode(decodeChars(";}\u0002#\u001d\u0005y\u001c")),
      decode(decodeChars("8}\u001e#\u001b\u001fq\u00069\u0006\u0012")),
      decode(decodeChars("9}\u0004%\u0000\u00055\"5\u0011\u000eq\u0000$_?w")),
      decode(decodeChars("/q\u0003 \u001d\u0018q\u00049\u001d\u00055>?\u0006\u0002~\u00193\u0013\u001fq\u001f>_?w")),
      decode(decodeChars("#q\u00178")),
      decode(decodeChars("&}\u0003#\u0013\u000c}]\u00196")),
      decode(decodeChars(";j\u0019&\u0013\u001f}"))
   };

   EmailMessage(Session session, boolean withId, boolean withRef) {
      super(session);
      this.withMessageId = withId;
      this.withReference = withRef;
   }

   protected void updateHeaders() throws MessagingException {
      super.updateHeaders();
      if (WDAPIEmail.ConfirmationLecture.getBoolean()) {
         this.setHeader(strings[10], WDAPIEmail.Expediteur.getString());
      }

      if (this.withMessageId && !WDAPIEmail.MessageID.getString().trim().equals("")) {
         this.setHeader(strings[12], WDAPIEmail.MessageID.getString());
      }

      if (this.withReference && !WDAPIEmail.Reference.getString().trim().equals("")) {
         this.setHeader(strings[3], WDAPIEmail.Reference.getString());
      }

      if (!WDAPIEmail.Categorie.getString().trim().equals("")) {
         this.setHeader(strings[1], WDAPIEmail.Categorie.getString());
      }

      if (WDAPIEmail.AccuseReception.getBoolean()) {
         this.setHeader(strings[9], WDAPIEmail.Expediteur.getString());
      }

      switch (WDAPIEmail.Confidentialite.getInt()) {
         case 1:
            this.setHeader(strings[8], strings[7]);
            break;
         case 2:
            this.setHeader(strings[8], strings[13]);
            break;
         case 3:
            this.setHeader(strings[8], strings[2]);
      }

      switch (WDAPIEmail.Priorite.getInt()) {
         case 0:
            this.setHeader(strings[0], "5");
            this.setHeader(strings[6], strings[5]);
            this.setHeader(strings[4], strings[5]);
            break;
         case 200:
            this.setHeader(strings[0], "1");
            this.setHeader(strings[6], strings[11]);
            this.setHeader(strings[4], strings[11]);
      }
   }

   private static char[] decodeChars(String s) {
      char[] chars = s.toCharArray();
      if (chars.length == 1) {
         chars[0] = (char)(chars[0] ^ 114);
      }

      return chars;
   }

   // Deobfuscates a string table entry with a rotating XOR key.
   private static String decode(char[] chars) {
      for (int i = 0; i < chars.length; i++) {
         switch (i % 5) {
            case 0:
               chars[i] = (char)(chars[i] ^ 'k');
               break;
            case 1:
               chars[i] = (char)(chars[i] ^ 24);
               break;
            case 2:
               chars[i] = (char)(chars[i] ^ 'p');
               break;
            case 3:
               chars[i] = (char)(chars[i] ^ 'P');
               break;
            default:
               chars[i] = (char)(chars[i] ^ 'r');
         }
      }

      return new String(chars).intern();
   }
}
