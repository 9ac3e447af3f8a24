/*
 * Pairs a non-null status string with a non-null list of BankSummaryItem entries, kept by
 * reference, so later edits to the list through the getter or by the caller change what equals and
 * hashCode report.
 */
package com.caldano.model;

import com.example.emandatelib.model.BankSummaryItem;
import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;

public final class SelectOtmModel {
   private String status;
   private final ArrayList<BankSummaryItem> otmDetailSummaryList;

   public SelectOtmModel(String status, ArrayList<BankSummaryItem> otmDetailSummaryList) {
      Intrinsics.checkNotNullParameter(status, "status");
      Intrinsics.checkNotNullParameter(otmDetailSummaryList, "otmDetailSummaryList");

      this.status = status;
      this.otmDetailSummaryList = otmDetailSummaryList;
   }

   public final ArrayList<BankSummaryItem> getOtmDetailSummaryList() {
      return otmDetailSummaryList;
   }

   public final String getStatus() {
      return status;
   }

   public int hashCode() {
      String currentStatus = status;
      // Computes status hash times 31 plus the list hash, e.g. hashes 1 and 4 give 35; an empty
      // ArrayList hashes to 1.
      int result = (currentStatus != null ? currentStatus.hashCode() : 0) * 31;
      ArrayList<BankSummaryItem> summaryList = otmDetailSummaryList;
      return result + (summaryList != null ? summaryList.hashCode() : 0);
   }

   public boolean equals(Object other) {
      if (this != other) {
         // Matches only another SelectOtmModel whose status is equal and whose list is equal
         // element by element, in order.
         if (other instanceof SelectOtmModel) {
            SelectOtmModel that = (SelectOtmModel)other;
            if (Intrinsics.areEqual(status, that.status)
                    && Intrinsics.areEqual(otmDetailSummaryList, that.otmDetailSummaryList)) {
               return true;
            }
         }

         return false;
      } else {
         return true;
      }
   }

   public String toString() {
      return "SelectOtmModel(status=" + status + ", otmDetailSummaryList=" + otmDetailSummaryList + ")";
   }
}
