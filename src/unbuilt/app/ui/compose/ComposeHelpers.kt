// Members of app/ui/compose/ComposeHelpers.kt (object ComposeHelpers), cut unchanged; see src/unbuilt/README.md.

    // Clickable card for one notification history entry
    @JvmStatic
    fun notificationHistoryCard(entity: NotificationHistoryEntity, onDelete: W2.a_2, composer: P.p_2, changed: Int) {
        composer.S(-1870396158)
        var dirty = if ((changed and 6) == 0) (if (composer.f(entity)) 4 else 2) or changed else changed
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.h(onDelete)) 32 else 16)
        }
        if ((dirty and 0x13) == 18 && composer.x()) {
            composer.L()
        } else {
            val context = composer.k(AndroidCompositionLocals_androidKt.b) as Context
            val fillMaxWidth: FillElement = androidx.compose.foundation.layout.c_2.a
            composer.Q(-1056094013)
            // (dirty and 0xe) == 4 means entity differs, so the click action is rebuilt when
            // entity or context changes; onDelete is not captured by it and is not a key.
            val invalid = ((dirty and 0xe) == 4) or composer.h(context)
            var remembered = composer.G()
            if (invalid || remembered === P.l_2.a) {
                remembered = OpenNotificationAction(context, entity, 1)
                composer.a0(remembered)
            }
            val onClick = remembered as W2.a_2
            composer.p(false)
            K.V0_2.d(androidx.compose.foundation.a_2.d(fillMaxWidth, false, null, onClick, 7), null, null, null, null,
                X.f_2.b(195121360, NotificationCardContent(entity, onDelete, 1), composer), composer, 196608, 30)
        }
        val scope: p0_2? = composer.r()
        if (scope != null) {
            scope.d = NotificationCardRecompose(entity, onDelete, changed, 1)
        }
    }

    // History list, or a centered placeholder text when there are no entries
    @JvmStatic
    fun historyList(modifier: b0.o_2?, viewModel: HistoryViewModel, composer: P.p_2, changed: Int) {
        composer.S(-1470316528)
        // Setting both bits of the modifier slot makes it count as same, so it never prevents a
        // skip.
        val dirty = changed or 6
        val resolvedModifier: b0.o_2?
        if (((if ((changed and 0x30) == 0) dirty or (if (composer.h(viewModel)) 32 else 16) else dirty) and 0x13) == 18 &&
            composer.x()
        ) {
            composer.L()
            resolvedModifier = modifier
        } else {
            composer.N()
            // When defaults are applied, b0.l_2.a takes the place of modifier; with bit 0 set and
            // composer.w() false the given one is kept.
            if ((changed and 1) != 0 && !composer.w()) {
                composer.L()
                resolvedModifier = modifier
            } else {
                resolvedModifier = b0.l_2.a
            }
            composer.q()
            val entries: U0_2 = P.d_2.v(viewModel.entries, composer)
            composer.Q(1164348658)
            // The group opened by Q is closed on both paths: inside the empty branch before it
            // returns, or right after it.
            if ((entries.value as List<*>).isEmpty()) {
                val boxModifier = resolvedModifier!!.f(androidx.compose.foundation.layout.c_2.c)
                val boxPolicy: F_2 = w.o_2.e(b0.b_2.h, false)
                val keyHash = composer.P_3
                val locals: l0_2 = composer.m()
                val materialized: b0.o_2 = b0.a_2.d(composer, boxModifier)
                val factory: z0.i = z0.j_2.b
                composer.U()
                if (composer.O) {
                    composer.l(factory)
                } else {
                    composer.d0()
                }
                P.d_2.R(composer, z0.j_2.f, boxPolicy)
                P.d_2.R(composer, z0.j_2.e, locals)
                val setKeyHash: z0.h_2 = z0.j_2.g
                if (composer.O || composer.G() != keyHash) {
                    Z_2.q(keyHash, composer, keyHash, setKeyHash)
                }
                P.d_2.R(composer, z0.j_2.d, materialized)
                F3_2.b(a.a_2.T(2131689911, composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                    null, null, composer, 0, 0, 131070)
                composer.p(true)
                composer.p(false)
                // The early return bypasses the registration at the end, so the empty branch
                // registers its own, with 0 as the last argument instead of 1.
                val emptyScope: p0_2? = composer.r()
                if (emptyScope != null) {
                    emptyScope.d = HistoryListRecompose(resolvedModifier, viewModel, changed, 0)
                }
                return
            }
            composer.p(false)
            val listModifier = resolvedModifier!!.f(androidx.compose.foundation.layout.c_2.c)
            val padding = 16f
            val contentPadding = w.Y_2(padding, padding, padding, padding)
            val arrangement: w.b_2 = w.k_2.a
            val itemSpacing = w.h_2(12f)
            composer.Q(1164360658)
            // The list content callback is rebuilt when the entries state object or viewModel
            // changes.
            val invalid = composer.f(entries) or composer.h(viewModel)
            var remembered = composer.G()
            if (invalid || remembered === P.l_2.a) {
                remembered = ScreenCallback(entries, 7, viewModel)
                composer.a0(remembered)
            }
            val content = remembered as W2.c_2
            composer.p(false)
            w0.a_2.a(listModifier, null, contentPadding, false, itemSpacing, null, null, false, content, composer, 24960,
                234)
        }
        val scope: p0_2? = composer.r()
        if (scope != null) {
            scope.d = HistoryListRecompose(resolvedModifier, viewModel, changed, 1)
        }
    }

