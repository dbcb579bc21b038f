/*
 * Draws the custom sidebar objective from ValdeNoOldScoreboard after the HUD render method
 * (method_55803) returns, by calling method_1757 again with that objective. It also shifts any
 * objective that ValdeNoOldScoreboard flags 10000 units left while method_1757 draws it. The HEAD
 * and RETURN hooks on method_1757 share the valdenoOldScoreboardTranslated flag, so the matrix
 * pushed at HEAD is popped at the RETURN of the same call.
 */
package com.valdeno.oldscoreboard.mixin;

import com.valdeno.oldscoreboard.ValdeNoOldScoreboard;

import net.minecraft.class_266;
import net.minecraft.class_329;
import net.minecraft.class_332;
import net.minecraft.class_9779;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_329.class)
public class InGameHudMixin {
    
    @Shadow
    private void method_1757(class_332 context, class_266 objective) {
    }

    /**
     * Set only when the HEAD hook pushed a matrix. The RETURN hook reads and clears it, so it pops
     * only after a matching push.
     */
    private boolean valdenoOldScoreboardTranslated;
    
    @Inject(method = "method_55803(Lnet/minecraft/class_332;Lnet/minecraft/class_9779;)V", at = @At("RETURN"))
    private void valdenoOldScoreboard$renderOldScoreboard(class_332 context, class_9779 tickCounter, CallbackInfo ci) {
        class_266 objective = ValdeNoOldScoreboard.getCustomScoreboardObjective();
        if (objective != null) {
            // Drawing through the shadowed method lays the custom objective out like the normal
            // sidebar. This call also passes through the two method_1757 hooks below.
            this.method_1757(context, objective);
        }
    }

    @Inject(method = "method_1757(Lnet/minecraft/class_332;Lnet/minecraft/class_266;)V", at = @At("HEAD"))
    private void valdenoOldScoreboard$moveServerScoreboardOffscreen(class_332 context, class_266 objective, CallbackInfo ci) {
        if (ValdeNoOldScoreboard.shouldMoveVanillaScoreboardOffscreen(objective)) {
            context.method_51448().method_22903();
            // At -10000 on x the sidebar is still drawn, but far past the left edge of the screen.
            context.method_51448().method_22904(-10000.0D, 0.0D, 0.0D);
            valdenoOldScoreboardTranslated = true;
        }
    }

    @Inject(method = "method_1757(Lnet/minecraft/class_332;Lnet/minecraft/class_266;)V", at = @At("RETURN"))
    private void valdenoOldScoreboard$restoreServerScoreboardPosition(class_332 context, class_266 objective, CallbackInfo ci) {
        if (valdenoOldScoreboardTranslated) {
            context.method_51448().method_22909();
            valdenoOldScoreboardTranslated = false;
        }
    }
}
