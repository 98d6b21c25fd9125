/*
 * Wraps a string so that toString drops the first dash of a leading double dash, while getNiz
 * always returns the string unchanged.
 */
package si.norvarex.multiAnaliza;

public class StringPlus
      {
      String niz;
      
      StringPlus(String niz)
         {
         this.niz = niz;
         }
      
      @Override
      public String toString()
         {
         if (niz.startsWith("--")) return (niz.substring(1));
         else return (niz);
         }

      public String getNiz()
         {
         return niz;
         }
      }
