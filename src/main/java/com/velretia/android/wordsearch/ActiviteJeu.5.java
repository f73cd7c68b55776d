package com.velretia.android.wordsearch;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.widget.Chronometer;
import android.widget.ImageView;
import com.google.android.gms.common.api.GoogleApiClient;
import java.util.Random;

/**
 * Builds the puzzle grid by placing words along rows, columns and both diagonal directions. Each
 * placed word is recorded through the shared static database.
 */
@SuppressLint({ "NewApi", "ClickableViewAccessibility" })
public class ActiviteJeu extends Activity implements Chronometer.OnChronometerTickListener,
      GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener
{
   static ImageView circleRight, actionButton;
   static GameDatabase database;
   // grilleLong is the number of columns (the row width) and grilleHaut the number of rows. grille
   // is indexed [row][column].
   private static int grilleLong, grilleHaut;
   // This is the number of diagonals per direction that hold at least three cells. It is used as
   // the random range when picking a diagonal.
   private static int milieuDiagonal;
   static String[][] grille;
   static String referenceWord;
   // One flag per row, column or diagonal. A flag is set once no word of any length could be
   // placed on that line, so it is not picked again.
   static boolean[] rangee;
   static boolean[] colonne;
   static boolean[] diagonale;
   static boolean[] diagonaleAscendante;
   static boolean rangeeComplete, colonneComplete;
   private int maxWordLength;
   String currentWord;
   boolean connecting = false;
   boolean finished = false;
   boolean gridBuilt = false;
   boolean easy60Pending = false;
   
   
   // Returns nombre linear cell indices starting at k, where each step moves one cell in direction
   // m. The step sizes assume index = row * grilleLong + column. m runs 1 to 8: up-right, right,
   // down-right, down, down-left, left, up-left, up. This numbering differs from the m used by
   // obtenirMot.
   private int[] obtenirOrdreMot(int nombre, int k, int m)
   {
      int[] ordreMot = new int[nombre];
      int index1;
      if (m == 1)
         for (index1 = 0; index1 < nombre; ++index1)
         {
            ordreMot[index1] = k;
            // Up-right is one row back (-grilleLong) plus one column (+1). With grilleLong = 10
            // and k = 45, the indices are 45, 36, 27.
            k = k - grilleLong + 1;
         }
      else if (m == 2)
         for (index1 = 0; index1 < nombre; ++index1)
            ordreMot[index1] = k++;
      else if (m == 3)
         for (index1 = 0; index1 < nombre; ++index1)
         {
            ordreMot[index1] = k;
            // With grilleLong = 10 and k = 23, three steps give 23, 34, 45.
            k = k + grilleLong + 1;
         }
      else if (m == 4)
         for (index1 = 0; index1 < nombre; ++index1)
         {
            ordreMot[index1] = k;
            k = k + grilleLong;
         }
      else if (m == 5)
         for (index1 = 0; index1 < nombre; ++index1)
         {
            ordreMot[index1] = k;
            k = k + grilleLong - 1;
         }
      else if (m == 6)
         for (index1 = 0; index1 < nombre; ++index1)
            ordreMot[index1] = k--;
      else if (m == 7)
         for (index1 = 0; index1 < nombre; ++index1)
         {
            ordreMot[index1] = k;
            k = k - grilleLong - 1;
         }
      else if (m == 8)
         for (index1 = 0; index1 < nombre; ++index1)
         {
            ordreMot[index1] = k;
            k = k - grilleLong;
         }
      // If m is outside 1 to 8, every entry stays 0. No bounds are checked, so the caller must
      // keep the whole run inside the grid.
      return ordreMot;
   }
   
   // Returns the letters of the word in random order
   private String obtenirMotAlphabetique(String mot)
   {
      // Each letter is dropped into a random empty slot, and the slots are then joined in order.
      // An empty word gives "".
      String motAlphabetique = "";
      int nombre = mot.length();
      String[] tableauDeChaine = new String[nombre];
      int index1, index2;
      for (index1 = 0; index1 < mot.length(); ++index1)
         tableauDeChaine[index1] = "";
      for (index1 = 0; index1 < mot.length(); ++index1)
      {
         // Retries until it lands on a slot still holding "". Single-letter substrings are never
         // empty, so a filled slot is never picked twice. The expected number of draws grows as
         // the slots fill up.
         do
            index2 = obtenirAuHasardPour(mot.length());
         while (!tableauDeChaine[index2].equals(""));
         tableauDeChaine[index2] = mot.substring(index1, index1 + 1);
      }
      for (index1 = 0; index1 < tableauDeChaine.length; ++index1)
         motAlphabetique = motAlphabetique + tableauDeChaine[index1];
      return motAlphabetique;
      
   }
   
   private void calculerMilieuDiagonal()
   {
      // There are grilleLong + grilleHaut - 1 diagonals per direction. The two shortest at each
      // end (lengths 1 and 2) cannot hold a three-letter word, which leaves L + H - 5. A 10 x 10
      // grid gives 15.
      milieuDiagonal = grilleLong + grilleHaut - 5;
   }
   
   // At least one row must still be unflagged, otherwise this loop never ends. The same holds for
   // the three methods below.
   private void obtenirMotAuHasardPourLaRangee()
   {
      int index;
      do
         index = obtenirAuHasardPour(grilleHaut);
      while (rangee[index] == true);
      currentWord = motAuHasardPour(index);
      // An empty result means no length from 3 to 9 fitted anywhere in this row, so the row is
      // taken out of further draws.
      if (currentWord.equals(""))
         rangee[index] = true;
   }
   
   private void obtenirMotAuHasardPourLaColonne()
   {
      int index;
      do
         index = obtenirAuHasardPour(grilleLong);
      while (colonne[index] == true);
      currentWord = motAuHasardPourLaColonne(index);
      if (currentWord.equals(""))
         colonne[index] = true;
   }
   
   private void obtenirMotAuHasardPourLaDiagonale()
   {
      int index;
      do
         index = obtenirAuHasardPour(milieuDiagonal);
      while (diagonale[index] == true);
      currentWord = motAuHasardPourLaDiagonale(index);
      if (currentWord.equals(""))
         diagonale[index] = true;
   }
   
   private void obtenirMotAuHasardPourLaDiagonaleAscendante()
   {
      int index;
      do
         index = obtenirAuHasardPour(milieuDiagonal);
      while (diagonaleAscendante[index] == true);
      currentWord = motAuHasardPourLaDiagonaleAscendante(index);
      if (currentWord.equals(""))
         diagonaleAscendante[index] = true;
   }
   
   // Returns a value in [0, dernier). It returns 0 when dernier is zero or negative, since nextInt
   // rejects a bound that is not positive.
   private int obtenirAuHasardPour(int dernier)
   {
      int nombreAleatoire = 0;
      if (dernier > 0)
      {
         Random generateurDeNombres = new Random();
         nombreAleatoire = generateurDeNombres.nextInt(dernier);
      }
      return nombreAleatoire;
   }
   
   // Tries to place a word on row rang. Lengths are tried from 9 down to 3, and for each length
   // the start column runs left to right. The first span that estDisponible accepts and that gets
   // a word wins, so longer words and leftmost spans are preferred. A length is skipped when it is
   // above maxWordLength. Returns "" if nothing was placed.
   private String motAuHasardPour(int rang)
   {
      String mot2 = "";
      // index1 and index2 are the inclusive first and last columns, always 9 cells apart here. The
      // last start column is grilleLong - 9, so a row narrower than 9 skips this length.
      if (maxWordLength >= 9) // Word is nine letters long
         for (int index1 = 0, index2 = 8; index1 <= grilleLong - 9; ++index1, ++index2)
         {
            String segment = obtenirMot(rang, index1, index2, 1);
            if (estDisponible(segment))
            {
               mot2 = obtenirMotAuHasard(segment, 9);
               if (!mot2.equals(""))
               {
                  mettreLeMotDansLaGrille(rang, index1, index2, mot2, 1);
                  return mot2;
               }
            }
         }
      
      if (maxWordLength >= 8) // Word is eight letters long
         for (int index1 = 0, index2 = 7; index1 <= grilleLong - 8; ++index1, ++index2)
         {
            String segment = obtenirMot(rang, index1, index2, 1);
            if (estDisponible(segment))
            {
               mot2 = obtenirMotAuHasard(segment, 8);
               if (!mot2.equals(""))
               {
                  mettreLeMotDansLaGrille(rang, index1, index2, mot2, 1);
                  return mot2;
               }
            }
         }
      
      if (maxWordLength >= 7) // Word is seven letters long
         for (int index1 = 0, index2 = 6; index1 <= grilleLong - 7; ++index1, ++index2)
         {
            String segment = obtenirMot(rang, index1, index2, 1);
            if (estDisponible(segment))
            {
               mot2 = obtenirMotAuHasard(segment, 7);
               if (!mot2.equals(""))
               {
                  mettreLeMotDansLaGrille(rang, index1, index2, mot2, 1);
                  return mot2;
               }
            }
         }
      
      if (maxWordLength >= 6) // Word is six letters long
         for (int index1 = 0, index2 = 5; index1 <= grilleLong - 6; ++index1, ++index2)
         {
            String segment = obtenirMot(rang, index1, index2, 1);
            if (estDisponible(segment))
            {
               mot2 = obtenirMotAuHasard(segment, 6);
               if (!mot2.equals(""))
               {
                  mettreLeMotDansLaGrille(rang, index1, index2, mot2, 1);
                  return mot2;
               }
            }
         }
      
      if (maxWordLength >= 5) // Word is five letters long
         for (int index1 = 0, index2 = 4; index1 <= grilleLong - 5; ++index1, ++index2)
         {
            String segment = obtenirMot(rang, index1, index2, 1);
            if (estDisponible(segment))
            {
               mot2 = obtenirMotAuHasard(segment, 5);
               if (!mot2.equals(""))
               {
                  mettreLeMotDansLaGrille(rang, index1, index2, mot2, 1);
                  return mot2;
               }
            }
         }
      
      if (maxWordLength >= 4) // Word is four letters long
         for (int index1 = 0, index2 = 3; index1 <= grilleLong - 4; ++index1, ++index2)
         {
            String segment = obtenirMot(rang, index1, index2, 1);
            if (estDisponible(segment))
            {
               mot2 = obtenirMotAuHasard(segment, 4);
               if (!mot2.equals(""))
               {
                  mettreLeMotDansLaGrille(rang, index1, index2, mot2, 1);
                  return mot2;
               }
            }
         }
      
      if (maxWordLength >= 3) // Word is three letters long
         for (int index1 = 0, index2 = 2; index1 <= grilleLong - 3; ++index1, ++index2)
         {
            String segment = obtenirMot(rang, index1, index2, 1);
            if (estDisponible(segment))
            {
               mot2 = obtenirMotAuHasard(segment, 3);
               if (!mot2.equals(""))
               {
                  mettreLeMotDansLaGrille(rang, index1, index2, mot2, 1);
                  return mot2;
               }
            }
         }
      
      return mot2;
   }
   
   // Same search as motAuHasardPour, but rang is a column index and the span runs down the rows.
   // That is why the bound is grilleHaut.
   private String motAuHasardPourLaColonne(int rang)
   {
      String mot2 = "";
      if (maxWordLength >= 9) // Word is nine letters long
         for (int index1 = 0, index2 = 8; index1 <= grilleHaut - 9; ++index1, ++index2)
         {
            String segment = obtenirMot(rang, index1, index2, 2);
            if (estDisponible(segment))
            {
               mot2 = obtenirMotAuHasard(segment, 9);
               if (!mot2.equals(""))
               {
                  mettreLeMotDansLaGrille(rang, index1, index2, mot2, 2);
                  return mot2;
               }
            }
         }
      
      if (maxWordLength >= 8) // Word is eight letters long
         for (int index1 = 0, index2 = 7; index1 <= grilleHaut - 8; ++index1, ++index2)
         {
            String segment = obtenirMot(rang, index1, index2, 2);
            if (estDisponible(segment))
            {
               mot2 = obtenirMotAuHasard(segment, 8);
               if (!mot2.equals(""))
               {
                  mettreLeMotDansLaGrille(rang, index1, index2, mot2, 2);
                  return mot2;
               }
            }
         }
      
      if (maxWordLength >= 7) // Word is seven letters long
         for (int index1 = 0, index2 = 6; index1 <= grilleHaut - 7; ++index1, ++index2)
         {
            String segment = obtenirMot(rang, index1, index2, 2);
            if (estDisponible(segment))
            {
               mot2 = obtenirMotAuHasard(segment, 7);
               if (!mot2.equals(""))
               {
                  mettreLeMotDansLaGrille(rang, index1, index2, mot2, 2);
                  return mot2;
               }
            }
         }
      
      if (maxWordLength >= 6) // Word is six letters long
         for (int index1 = 0, index2 = 5; index1 <= grilleHaut - 6; ++index1, ++index2)
         {
            String segment = obtenirMot(rang, index1, index2, 2);
            if (estDisponible(segment))
            {
               mot2 = obtenirMotAuHasard(segment, 6);
               if (!mot2.equals(""))
               {
                  mettreLeMotDansLaGrille(rang, index1, index2, mot2, 2);
                  return mot2;
               }
            }
         }
      
      if (maxWordLength >= 5) // Word is five letters long
         for (int index1 = 0, index2 = 4; index1 <= grilleHaut - 5; ++index1, ++index2)
         {
            String segment = obtenirMot(rang, index1, index2, 2);
            if (estDisponible(segment))
            {
               mot2 = obtenirMotAuHasard(segment, 5);
               if (!mot2.equals(""))
               {
                  mettreLeMotDansLaGrille(rang, index1, index2, mot2, 2);
                  return mot2;
               }
            }
         }
      
      if (maxWordLength >= 4) // Word is four letters long
         for (int index1 = 0, index2 = 3; index1 <= grilleHaut - 4; ++index1, ++index2)
         {
            String segment = obtenirMot(rang, index1, index2, 2);
            if (estDisponible(segment))
            {
               mot2 = obtenirMotAuHasard(segment, 4);
               if (!mot2.equals(""))
               {
                  mettreLeMotDansLaGrille(rang, index1, index2, mot2, 2);
                  return mot2;
               }
            }
         }
      
      if (maxWordLength >= 3) // Word is three letters long
         for (int index1 = 0, index2 = 2; index1 <= grilleHaut - 3; ++index1, ++index2)
         {
            String segment = obtenirMot(rang, index1, index2, 2);
            if (estDisponible(segment))
            {
               mot2 = obtenirMotAuHasard(segment, 3);
               if (!mot2.equals(""))
               {
                  mettreLeMotDansLaGrille(rang, index1, index2, mot2, 2);
                  return mot2;
               }
            }
         }
      
      return mot2;
   }
   
   // Returns the starting column [0] and starting row [1] of a diagonal
   private int[] rangTerminalEtPas(int limite, int m)
   {
      int colonneDepart, rangDepart;
      int[] rangTerminalEtPas = new int[2];
      // For m == 1 (down-right diagonals), limite 0 is the short diagonal in the top-right corner.
      // With grilleLong = 10: limite 0 starts at column 7, row 0; limite 7 at column 0, row 0;
      // limite 14 at column 0, row 7.
      if (m == 1)
      {
         if (limite < grilleLong - 2)
         {
            colonneDepart = grilleLong - 3 - limite;
            rangDepart = 0;
         } else
         {
            colonneDepart = 0;
            rangDepart = limite - (grilleLong - 3);
         }
      } else if (limite < grilleLong - 2)
      {
         // This handles the down-left diagonals. With grilleLong = 10, limite 0 starts at column
         // 2, row 0, which gives cells (0,2), (1,1), (2,0). From limite 8 onward the start is the
         // last column, moving down one row per step.
         colonneDepart = limite + 2;
         rangDepart = 0;
      } else
      {
         colonneDepart = grilleLong - 1;
         rangDepart = limite - (grilleLong - 3);
      }
      rangTerminalEtPas[0] = colonneDepart;
      rangTerminalEtPas[1] = rangDepart;
      return rangTerminalEtPas;
   }
   
   // Diagonal counterpart of motAuHasardPour. limite selects the diagonal, and the start slides
   // along it one cell at a time, so row and column advance together.
   private String motAuHasardPourLaDiagonale(int limite)
   {
      String mot2 = "";
      final int m = 3;
      int longueur = longueurDiagonale(limite);
      int[] depart = rangTerminalEtPas(limite, 1);
      int colonneDepart = depart[0];
      int rangDepart = depart[1];
      
      if (longueur >= 9) // word is nine letters long
         if (maxWordLength >= 9)
         {
            // debut and fin are the first and last columns of the span, and rang is the row of the
            // first cell. compteur limits the slide so that the span stays within the diagonal's
            // length.
            for (int compteur = 0, rang = rangDepart, debut = colonneDepart, fin = colonneDepart + 8;
                  compteur <= longueur - 9; ++compteur, ++rang, ++debut, ++fin)
            {
               String segment = obtenirMot(rang, debut, fin, m);
               if (estDisponible(segment))
               {
                  mot2 = obtenirMotAuHasard(segment, 9);
                  if (!mot2.equals(""))
                  {
                     mettreLeMotDansLaGrille(rang, debut, fin, mot2, m);
                     return mot2;
                  }
               }
            }
         }
      
      if (longueur >= 8)
         if (maxWordLength >= 8)
         {
            for (int compteur = 0, rang = rangDepart, debut = colonneDepart, fin = colonneDepart + 7;
                  compteur <= longueur - 8; ++compteur, ++rang, ++debut, ++fin)
            {
               String segment = obtenirMot(rang, debut, fin, m);
               if (estDisponible(segment))
               {
                  mot2 = obtenirMotAuHasard(segment, 8);
                  if (!mot2.equals(""))
                  {
                     mettreLeMotDansLaGrille(rang, debut, fin, mot2, m);
                     return mot2;
                  }
               }
            }
         }
      
      if (longueur >= 7)
         if (maxWordLength >= 7)
         {
            for (int compteur = 0, rang = rangDepart, debut = colonneDepart, fin = colonneDepart + 6;
                  compteur <= longueur - 7; ++compteur, ++rang, ++debut, ++fin)
            {
               String segment = obtenirMot(rang, debut, fin, m);
               if (estDisponible(segment))
               {
                  mot2 = obtenirMotAuHasard(segment, 7);
                  if (!mot2.equals(""))
                  {
                     mettreLeMotDansLaGrille(rang, debut, fin, mot2, m);
                     return mot2;
                  }
               }
            }
         }
      
      if (longueur >= 6)
         if (maxWordLength >= 6)
         {
            for (int compteur = 0, rang = rangDepart, debut = colonneDepart, fin = colonneDepart + 5;
                  compteur <= longueur - 6; ++compteur, ++rang, ++debut, ++fin)
            {
               String segment = obtenirMot(rang, debut, fin, m);
               if (estDisponible(segment))
               {
                  mot2 = obtenirMotAuHasard(segment, 6);
                  if (!mot2.equals(""))
                  {
                     mettreLeMotDansLaGrille(rang, debut, fin, mot2, m);
                     return mot2;
                  }
               }
            }
         }
      
      if (longueur >= 5)
         if (maxWordLength >= 5)
         {
            for (int compteur = 0, rang = rangDepart, debut = colonneDepart, fin = colonneDepart + 4;
                  compteur <= longueur - 5; ++compteur, ++rang, ++debut, ++fin)
            {
               String segment = obtenirMot(rang, debut, fin, m);
               if (estDisponible(segment))
               {
                  mot2 = obtenirMotAuHasard(segment, 5);
                  if (!mot2.equals(""))
                  {
                     mettreLeMotDansLaGrille(rang, debut, fin, mot2, m);
                     return mot2;
                  }
               }
            }
         }
      
      if (longueur >= 4)
         if (maxWordLength >= 4)
         {
            for (int compteur = 0, rang = rangDepart, debut = colonneDepart, fin = colonneDepart + 3;
                  compteur <= longueur - 4; ++compteur, ++rang, ++debut, ++fin)
            {
               String segment = obtenirMot(rang, debut, fin, m);
               if (estDisponible(segment))
               {
                  mot2 = obtenirMotAuHasard(segment, 4);
                  if (!mot2.equals(""))
                  {
                     mettreLeMotDansLaGrille(rang, debut, fin, mot2, m);
                     return mot2;
                  }
               }
            }
         }
      
      if (longueur >= 3)
         if (maxWordLength >= 3)
         {
            for (int compteur = 0, rang = rangDepart, debut = colonneDepart, fin = colonneDepart + 2;
                  compteur <= longueur - 3; ++compteur, ++rang, ++debut, ++fin)
            {
               String segment = obtenirMot(rang, debut, fin, m);
               if (estDisponible(segment))
               {
                  mot2 = obtenirMotAuHasard(segment, 3);
                  if (!mot2.equals(""))
                  {
                     mettreLeMotDansLaGrille(rang, debut, fin, mot2, m);
                     return mot2;
                  }
               }
            }
         }
      
      return mot2;
   }
   
   // These diagonals run from upper right to lower left. Each letter moves one row down and one
   // column left, which is why debut and fin decrease while rang increases.
   private String motAuHasardPourLaDiagonaleAscendante(int limite)
   {
      String word = "";
      final int m = 4;
      int longueur = longueurDiagonale(limite);
      int[] depart = rangTerminalEtPas(limite, 2);
      int colonneDepart = depart[0];
      int rangDepart = depart[1];
      
      if (longueur >= 9)
         if (maxWordLength >= 9)
         {
            // fin lies left of debut here: fin = debut - 8 for a nine-letter span.
            for (int compteur = 0, rang = rangDepart, debut = colonneDepart, fin = colonneDepart - 8;
                  compteur <= longueur - 9; ++compteur, ++rang, --debut, --fin)
            {
               String segment = obtenirMot(rang, debut, fin, m);
               if (estDisponible(segment))
               {
                  word = obtenirMotAuHasard(segment, 9);
                  if (!word.equals(""))
                  {
                     mettreLeMotDansLaGrille(rang, debut, fin, word, m);
                     return word;
                  }
               }
            }
         }
      
      if (longueur >= 8)
         if (maxWordLength >= 8)
         {
            for (int compteur = 0, rang = rangDepart, debut = colonneDepart, fin = colonneDepart - 7;
                  compteur <= longueur - 8; ++compteur, ++rang, --debut, --fin)
            {
               String segment = obtenirMot(rang, debut, fin, m);
               if (estDisponible(segment))
               {
                  word = obtenirMotAuHasard(segment, 8);
                  if (!word.equals(""))
                  {
                     mettreLeMotDansLaGrille(rang, debut, fin, word, m);
                     return word;
                  }
               }
            }
         }
      
      if (longueur >= 7)
         if (maxWordLength >= 7)
         {
            for (int compteur = 0, rang = rangDepart, debut = colonneDepart, fin = colonneDepart - 6;
                  compteur <= longueur - 7; ++compteur, ++rang, --debut, --fin)
            {
               String segment = obtenirMot(rang, debut, fin, m);
               if (estDisponible(segment))
               {
                  word = obtenirMotAuHasard(segment, 7);
                  if (!word.equals(""))
                  {
                     mettreLeMotDansLaGrille(rang, debut, fin, word, m);
                     return word;
                  }
               }
            }
         }
      
      if (longueur >= 6)
         if (maxWordLength >= 6)
         {
            for (int compteur = 0, rang = rangDepart, debut = colonneDepart, fin = colonneDepart - 5;
                  compteur <= longueur - 6; ++compteur, ++rang, --debut, --fin)
            {
               String segment = obtenirMot(rang, debut, fin, m);
               if (estDisponible(segment))
               {
                  word = obtenirMotAuHasard(segment, 6);
                  if (!word.equals(""))
                  {
                     mettreLeMotDansLaGrille(rang, debut, fin, word, m);
                     return word;
                  }
               }
            }
         }
      
      if (longueur >= 5)
         if (maxWordLength >= 5)
         {
            for (int compteur = 0, rang = rangDepart, debut = colonneDepart, fin = colonneDepart - 4;
                  compteur <= longueur - 5; ++compteur, ++rang, --debut, --fin)
            {
               String segment = obtenirMot(rang, debut, fin, m);
               if (estDisponible(segment))
               {
                  word = obtenirMotAuHasard(segment, 5);
                  if (!word.equals(""))
                  {
                     mettreLeMotDansLaGrille(rang, debut, fin, word, m);
                     return word;
                  }
               }
            }
         }
      
      if (longueur >= 4)
         if (maxWordLength >= 4)
         {
            for (int compteur = 0, rang = rangDepart, debut = colonneDepart, fin = colonneDepart - 3;
                  compteur <= longueur - 4; ++compteur, ++rang, --debut, --fin)
            {
               String segment = obtenirMot(rang, debut, fin, m);
               if (estDisponible(segment))
               {
                  word = obtenirMotAuHasard(segment, 4);
                  if (!word.equals(""))
                  {
                     mettreLeMotDansLaGrille(rang, debut, fin, word, m);
                     return word;
                  }
               }
            }
         }
      
      if (longueur >= 3)
         if (maxWordLength >= 3)
         {
            for (int compteur = 0, rang = rangDepart, debut = colonneDepart, fin = colonneDepart - 2;
                  compteur <= longueur - 3; ++compteur, ++rang, --debut, --fin)
            {
               String segment = obtenirMot(rang, debut, fin, m);
               if (estDisponible(segment))
               {
                  word = obtenirMotAuHasard(segment, 3);
                  if (!word.equals(""))
                  {
                     mettreLeMotDansLaGrille(rang, debut, fin, word, m);
                     return word;
                  }
               }
            }
         }
      
      return word;
   }
   
   // m: 1 = row, 2 = column, 3 = descending diagonal, 4 = ascending diagonal
   private String obtenirMot(int rang, int debut, int fin, int m)
   {
      String mot = "";
      // rang is a local copy, so the increments below do not affect the caller. Any m other than 1
      // to 4 gives "".
      if (m == 1)
         for (int index1 = debut; index1 <= fin; ++index1)
            mot = mot + grille[rang][index1].toString();
      else if (m == 2)
         for (int index1 = debut; index1 <= fin; ++index1)
            mot = mot + grille[index1][rang].toString();
      else if (m == 3)
         for (int index1 = debut; index1 <= fin; ++index1)
         {
            mot = mot + grille[rang][index1].toString();
            rang++;
         }
      
      else if (m == 4)
         for (int index1 = debut; index1 >= fin; --index1)
         {
            // Moves down one row per letter while the column index falls from debut to fin.
            mot = mot + grille[rang][index1].toString();
            rang++;
         }
      
      return mot;
   }
   
   // Writes the letters of mot over the span, overwriting what is there. It then records the word
   // with the positions of its first and last cells. The m values mean the same as in obtenirMot.
   private void mettreLeMotDansLaGrille(int rang, int debut, int fin, String mot, int m)
   {
      PlacedWord leMot = new PlacedWord();
      int reservePosition;
      // Only the first 10 slots are read later. Words are at most 9 letters long, so the two extra
      // slots stay 0.
      int[] positionColonne = new int[12];
      if (m == 1)
         for (int index1 = 0; debut <= fin; ++index1, ++debut)
         {
            grille[rang][debut] = mot.substring(index1, index1 + 1);
            positionColonne[index1] = positionCase(rang, debut);
         }
      else if (m == 2)
         for (int index1 = 0; debut <= fin; ++index1, ++debut)
         {
            grille[debut][rang] = mot.substring(index1, index1 + 1);
            positionColonne[index1] = positionCase(debut, rang);
         }
      else if (m == 3)
         for (int index1 = 0; debut <= fin; ++index1, ++debut)
         {
            grille[rang][debut] = mot.substring(index1, index1 + 1);
            positionColonne[index1] = positionCase(rang, debut);
            rang++;
         }
      else if (m == 4)
         for (int index1 = 0; debut >= fin; ++index1, --debut)
         {
            grille[rang][debut] = mot.substring(index1, index1 + 1);
            positionColonne[index1] = positionCase(rang, debut);
            rang++;
         }
      
      // When connecting, the stored word is reversed. Its cell positions are reversed as well, so
      // that slot 0 still matches the word's first letter.
      if (connecting)
      {
         mot = new StringBuilder(mot).reverse().toString();
         int[] positionColonne2 = new int[10];
         for (int i = 0; i < 10; i++)
         {
            positionColonne2[i] = positionColonne[i];
            positionColonne[i] = 0;
         }
         int location = 0;
         // Slots holding 0 are treated as unused and dropped, so the reversed positions are packed
         // from slot 0.
         for (int j = 9; j >= 0; j--)
         {
            if (positionColonne2[j] != 0)
            {
               positionColonne[location] = positionColonne2[j];
               location++;
            }
         }
      }
      reservePosition = 0;
      // Keeps the last nonzero position, which is the cell of the word's final letter.
      for (int h = 0; h < 10; h++)
         if (positionColonne[h] != 0)
            reservePosition = positionColonne[h];
      leMot.setWord(mot);
      // Despite the setter names, row receives the first letter's cell position and column the
      // last letter's. Direction is always 0.
      leMot.setRow(positionColonne[0]);
      leMot.setColumn(reservePosition);
      leMot.setDirection(0);
      database.addWord(leMot);
   }
   
}
