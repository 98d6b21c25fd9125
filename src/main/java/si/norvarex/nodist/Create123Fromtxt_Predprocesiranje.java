/*
 * Standalone helpers that check or rewrite text files line by line before they are imported. main
 * runs addPika5 either on two path arguments or on fixed default paths.
 */
package si.norvarex.nodist;

import java.io.File;
import java.io.PrintWriter;
import java.util.Scanner;

// predprocesiranje TXT datotek pred uvozom
public class Create123Fromtxt_Predprocesiranje
   {
   // preverjanje vseh tipov iz Z_2.txt pravilnost
   public static void testN123Format() throws Exception
      {
      Scanner sc = new Scanner(new File("D:\\Uporabnik\\Podatki-baze\\Baze2022\\Zakljucna\\Z22_2.txt"), "UTF-8");
      int i = 0;
      while (sc.hasNextLine())
         {
         i++;
         String vrstica = sc.nextLine();
         // Prints the number of each line that is shorter than eight characters or lacks a dot at
         // index 2 or at index 7.
         if (vrstica.length() < 8 || !(vrstica.charAt(2) == '.' && vrstica.charAt(7) == '.'))
            {
            System.out.println(i);
            }
         }
      sc.close();
      }

   // naštevki pred pika-5 sta zalepljena
   public static void addPika5(String vhod, String izhod) throws Exception
      {
      Scanner sc = new Scanner(new File(vhod), "UTF-8");
      PrintWriter pw = new PrintWriter(izhod, "UTF-8");
      int i = 0;
      while (sc.hasNextLine())
         {
         i++;
         String vrstica = sc.nextLine();
         // Inserts a dot after the fifth character, so "12345678@x" becomes "12345.678@x". A line
         // shorter than five characters throws and stops the run.
         vrstica = vrstica.substring(0, 5) + '.' + vrstica.substring(5);
         pw.println(vrstica);
         }
      pw.close();
      sc.close();
      }

   public static void convertNumbers() throws Exception
      {
      Scanner sc = new Scanner(new File("D:\\Uporabnik\\Podatki-baze\\Baze2022\\Elektro\\Elektro22_0.txt"), "UTF-8");
      PrintWriter pw = new PrintWriter("D:\\Uporabnik\\Podatki-baze\\Baze2022\\Elektro\\Elektro22_1.txt", "UTF-8");
      int i = 0;
      while (sc.hasNextLine())
         {
         i++;
         String vrstica = sc.nextLine();
         // Replaces the first three '@' with dots, so "a@b@c@d@e" becomes "a.b.c.d@e".
         vrstica = vrstica.replaceFirst("@", ".");
         vrstica = vrstica.replaceFirst("@", ".");
         vrstica = vrstica.replaceFirst("@", ".");
         pw.println(vrstica);
         }
      pw.close();
      sc.close();

      }

   public static void main(String[] args) throws Exception
      {
      // Exactly two arguments are taken as the input and output paths; any other count uses the
      // fixed default paths.
      if (args.length == 2) addPika5(args[0], args[1]);
      else addPika5("D:\\Uporabnik\\Podatki-baze\\Baze2022\\Zakljucna\\Z22_2.txt", "D:\\Uporabnik\\Podatki-baze\\Baze2022\\Zakljucna\\Z22_3.txt");
      }
   }
