package fr.pcsoft.wdjava.api.WDCOM;

import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.internet.MimeMessage;

class EmailMessage extends MimeMessage {
   private final boolean withMessageId;
   private final boolean withReference;
   private static String[] strings = new String[]{
      decode(decodeChars("")),
      decode(decodeChars("")),
      decode(decodeChars("")),
      decode(decodeChars("")),
      decode(decodeChars("")),
      decode(decodeChars("")),
      decode(decodeChars("")),
      decode(decodeChars("")),
      decode(decodeChars("")),
      decode(decodeChars("")),
      decode(decodeChars("")),
      decode(decodeChars("")),
      decode(decodeChars("")),
      decode(decodeChars(""))
   };

   EmailMessage(Session session, boolean withId, boolean withRef) throws MessagingException {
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
            this.setHeader(strings[0], "");
            this.setHeader(strings[6], strings[5]);
            this.setHeader(strings[4], strings[5]);
            break;
         case 200:
            this.setHeader(strings[0], "");
            this.setHeader(strings[6], strings[11]);
            this.setHeader(strings[4], strings[11]);
      }
   }

   private static char[] decodeChars(String s) {
      char[] chars = s.toCharArray();
      if (chars.length < 2) {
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
