package app.nav

// Case 1 of StateSetterLambda with the imports only it uses, cut from
// src/main/java/app/nav/StateSetterLambda.kt: a keyed items block whose key, content-type and content
// lambdas (ItemKeyLambda, ItemsFunction, ItemContentLambda) exist nowhere; nothing constructs case 1.

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.internal.composableLambdaInstance
import app.valnomex.ItemContentLambda
import app.valnomex.ItemsFunction
import app.ui.lambdas.ItemKeyLambda

            1 -> {
                // Requires the state to hold a List; its size sets how many items are emitted.
                val scope = p1 as LazyListScope
                @Suppress("UNCHECKED_CAST")
                val value = mutableState.value as List<Any?>

                scope.items(
                    count = value.size,
                    key = ItemKeyLambda(DispatchLambda(8), 13, value),
                    contentType = ItemsFunction(value, 1),
                    itemContent = composableLambdaInstance(-632812321, true, ItemContentLambda(0, value)),
                )

                Unit
            }
